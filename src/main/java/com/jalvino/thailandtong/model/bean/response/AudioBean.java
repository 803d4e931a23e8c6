/*
 * Two string fields with getters only; the play count is text and must be parsed before it is
 * compared.
 */
package com.jalvino.thailandtong.model.bean.response;

/**
 * 景点的一条讲解音频
 */
public class AudioBean {
    private String audio_url;
    private String audio_count; //播放次数

    public String getAudio_url() {
        return audio_url;
    }

    public String getAudio_count() {
        return audio_count;
    }
}
