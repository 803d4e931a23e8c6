/*
 * Holds an album's title and its list of images, each with an image URL, read only through
 * getters.
 */
package com.bratetra.basecomponet.audioPlayer;

import java.util.List;

/**
 * An album of the chapter detail answer (album_info).
 */
public class FmAudioItemBean {

    private String title;
    private List<Img> imgs;

    public String getTitle() {
        return title;
    }

    public List<Img> getImgs() {
        return imgs;
    }

    public static class Img {
        private String img_url;

        public String getImg_url() {
            return img_url;
        }
    }
}
