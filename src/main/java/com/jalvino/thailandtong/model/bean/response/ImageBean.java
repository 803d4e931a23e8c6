/*
 * Holds one image URL, the only value this item carries.
 */
package com.jalvino.thailandtong.model.bean.response;

public class ImageBean {

    private String img_url;

    public String getImg_url() {
        return img_url;
    }
}
