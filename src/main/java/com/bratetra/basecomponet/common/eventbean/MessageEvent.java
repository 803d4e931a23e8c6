/*
 * Plain mutable bean for a pushed message: each field has a getter and setter, and nothing checks
 * or links the fields. A new event holds null strings and badge_loc 0 until its setters are
 * called.
 */
package com.bratetra.basecomponet.common.eventbean;

/**
 * A pushed message (title, content, URL, badge location), or with show_red_dot a request to show
 * the red dot at badge_loc.
 */
public class MessageEvent {
    private String title;
    private String url;
    private String content;
    private int badge_loc;
    /**
     * Defaults to false, so an event that only has its message fields set is not a red-dot
     * request.
     */
    private boolean show_red_dot;

    public MessageEvent() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getBadge_loc() {
        return badge_loc;
    }

    public void setBadge_loc(int badge_loc) {
        this.badge_loc = badge_loc;
    }

    public boolean isShow_red_dot() {
        return show_red_dot;
    }

    public void setShow_red_dot(boolean show_red_dot) {
        this.show_red_dot = show_red_dot;
    }
}
