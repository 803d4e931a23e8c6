/*
 * One painting image with a thumbnail URL and a full-size URL. select is the only settable field,
 * so a list can mark the current image on the bean itself. Serializable lets the bean go into an
 * Intent or Bundle.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

public class PaintingImgBean implements Serializable {

    private String thumb_img;
    private String img_url;
    private boolean select;

    public String getThumb_img() {
        return thumb_img;
    }

    public String getImg_url() {
        return img_url;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
