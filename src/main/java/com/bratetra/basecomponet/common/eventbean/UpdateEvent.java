package com.bratetra.basecomponet.common.eventbean;

/**
 * Tells that something of the given type (e.g. "feedback") has news.
 */
public class UpdateEvent {
    private String type;

    public UpdateEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
