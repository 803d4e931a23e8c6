/*
 * A plain event object that pairs one of the PLAY_ codes with the audio it concerns; both are set
 * in the constructor and do not change.
 */
package com.bratetra.basecomponet.audioPlayer.audio;

import com.bratetra.basecomponet.audioPlayer.ExplainAudioBean;

/**
 * AudioService 发出的播放状态：开始播放（播放中每秒再发一次）、暂停、播放结束
 */
public class AudioEvent {
    public static final int PLAY_PLAYING = 1;
    public static final int PLAY_PAUSE = 2;
    public static final int PLAY_END = 3;

    private int code;
    /**
     * AudioPlayButton compares this with its own type and icon URL.
     */
    private ExplainAudioBean explainAudioBean;

    public AudioEvent(int code, ExplainAudioBean explainAudioBean) {
        this.code = code;
        this.explainAudioBean = explainAudioBean;
    }

    public int getCode() {
        return code;
    }

    public ExplainAudioBean getExplainAudioBean() {
        return explainAudioBean;
    }
}
