/*
 * A read-only holder for one painting entry: title and names, museum and author, text, several
 * image URLs with their sizes, audio, origin details, a date object, tags and extra images. It is
 * Serializable, so serializing it also serializes its date, tag and image objects, which succeeds
 * only if their classes are Serializable too.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;
import java.util.List;

/**
 * The painting of one day.
 */
public class BaoBean implements Serializable {

    private String title;
    private String museum;
    private String author;
    private String zh_name;
    private String en_name;
    private String content;
    private String cover_img;
    /**
     * Widths and heights are strings, so callers parse them before using them as numbers; "600"
     * and "400" give a ratio of 1.5.
     */
    private String cover_img_width;
    private String cover_img_height;
    /**
     * small_img and middling_img are further image URLs beside cover_img; which one is shown is up
     * to the caller.
     */
    private String small_img;
    private String middling_img;
    private String img_width;
    private String img_height;
    private String audio_url;
    /**
     * The audio duration is kept as a string as well.
     */
    private String audio_time;
    private String country_name;
    private String faction;
    private String material;
    private DateBean date;
    /**
     * No default is given, so these lists stay null unless they are filled.
     */
    private List<PaintingTagBean> tag;
    private List<PaintingImgBean> imgs;

    public String getTitle() {
        return title;
    }

    public String getMuseum() {
        return museum;
    }

    public String getAuthor() {
        return author;
    }

    public String getZh_name() {
        return zh_name;
    }

    public String getEn_name() {
        return en_name;
    }

    public String getContent() {
        return content;
    }

    public String getCover_img() {
        return cover_img;
    }

    public String getCover_img_width() {
        return cover_img_width;
    }

    public String getCover_img_height() {
        return cover_img_height;
    }

    public String getSmall_img() {
        return small_img;
    }

    public String getMiddling_img() {
        return middling_img;
    }

    public String getImg_width() {
        return img_width;
    }

    public String getImg_height() {
        return img_height;
    }

    public String getAudio_url() {
        return audio_url;
    }

    public String getAudio_time() {
        return audio_time;
    }

    public String getCountry_name() {
        return country_name;
    }

    public String getFaction() {
        return faction;
    }

    public String getMaterial() {
        return material;
    }

    public DateBean getDate() {
        return date;
    }

    public List<PaintingTagBean> getTag() {
        return tag;
    }

    public List<PaintingImgBean> getImgs() {
        return imgs;
    }
}
