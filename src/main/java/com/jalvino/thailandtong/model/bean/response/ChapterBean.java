/*
 * Holds one chapter as received: ids, title and brief, trial flag, media type and URL, duration,
 * click count, audio size and images. It also has a selected flag, the only field with a setter.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.util.List;

public class ChapterBean {

    private String id;
    private String audio_id;
    private String title;
    private String brief;
    /**
     * is_trial is a string, not a boolean, so callers compare its text.
     */
    private String is_trial;
    private String media_type;
    private String media_url;
    private String duration;
    private String clicks;
    private String audio_size;
    private List<ImageBean> imgs;
    /**
     * Stays false until setSelected is called or it is filled from outside.
     */
    private boolean selected;

    public String getId() {
        return id;
    }

    public String getAudio_id() {
        return audio_id;
    }

    public String getTitle() {
        return title;
    }

    public String getBrief() {
        return brief;
    }

    public String getIs_trial() {
        return is_trial;
    }

    public String getMedia_type() {
        return media_type;
    }

    public String getMedia_url() {
        return media_url;
    }

    public String getDuration() {
        return duration;
    }

    public String getClicks() {
        return clicks;
    }

    public String getAudio_size() {
        return audio_size;
    }

    public List<ImageBean> getImgs() {
        return imgs;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
