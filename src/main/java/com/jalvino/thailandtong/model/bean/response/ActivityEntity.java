/*
 * A read-only holder for one list item: picture URL, name, read count and audio. All are strings,
 * filled from outside since there are no setters.
 */
package com.jalvino.thailandtong.model.bean.response;

/**
 * 攻略列表的一项
 */
public class ActivityEntity {
    private String main_pic;
    private String name;
    /**
     * The read count is text, not a number.
     */
    private String read_count;
    private String audio;

    public String getMain_pic() {
        return main_pic;
    }

    public String getName() {
        return name;
    }

    public String getRead_count() {
        return read_count;
    }

    public String getAudio() {
        return audio;
    }
}
