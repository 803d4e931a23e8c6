package com.bratetra.basecomponet.common.eventbean;

/**
 * Asks the application to do an action on a named screen, e.g. ("open", "WebActivity") with the
 * title, URL and badge in param1..3.
 */
public class ActivityEvent {
    private String action;
    private String target;
    private String param1;
    private String param2;
    private String param3;

    public ActivityEvent(String action, String target) {
        this.action = action;
        this.target = target;
    }

    public String getAction() {
        return action;
    }

    public String getTarget() {
        return target;
    }

    public String getParam1() {
        return param1;
    }

    public void setParam1(String param1) {
        this.param1 = param1;
    }

    public String getParam2() {
        return param2;
    }

    public void setParam2(String param2) {
        this.param2 = param2;
    }

    public String getParam3() {
        return param3;
    }

    public void setParam3(String param3) {
        this.param3 = param3;
    }
}
