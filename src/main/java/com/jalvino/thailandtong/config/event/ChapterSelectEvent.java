package com.jalvino.thailandtong.config.event;

/**
 * A chapter of the chapter strip became the current one. fromClick is true when the user tapped it.
 */
public class ChapterSelectEvent {
    private String id;
    private boolean fromClick;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isFromClick() {
        return fromClick;
    }

    public void setFromClick(boolean fromClick) {
        this.fromClick = fromClick;
    }
}
