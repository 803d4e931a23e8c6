package com.jalvino.thailandtong.config.event;

import com.jalvino.thailandtong.model.bean.response.PaintingImgBean;

/**
 * Posted when an image of the gallery's painting strip is tapped, with its index in the strip.
 */
public class PaintingClickEvent {
    private PaintingImgBean bean;
    private int position;

    public PaintingClickEvent() {
    }

    public PaintingImgBean getBean() {
        return bean;
    }

    public void setBean(PaintingImgBean bean) {
        this.bean = bean;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
