/*
 * A serializable value object for one explanation audio: ids, names, icon, intro, audio URL and
 * type. It is filled only through the constructor and read through getters, so an instance does
 * not change after it is built.
 */
package com.bratetra.basecomponet.audioPlayer;

import java.io.Serializable;

/**
 * 一条要播放的讲解音频：AudioPlayManager.play 收到的各个值。随 Intent 交给 AudioService，
 * 也以 JSON 存为上次播放的音频。
 */
public class ExplainAudioBean implements Serializable {
    private int countryId;
    private int parentId;       //景区 id
    private int buildingId;
    private int audioIndex;     //景点的第几条音频，非景点音频为 -100
    private int broadcastId;    //景点 id / 章节 id
    private String scenicName;
    private String broadcastName;
    private String iconUrl;
    private String intro;
    private String audioUrl;
    /**
     * Compared together with iconUrl by AudioPlayButton to find its own audio; AudioPlayManager
     * defines values such as TYPE_SCENIC.
     */
    private int type;

    public ExplainAudioBean(int countryId, int parentId, int buildingId, int audioIndex, int broadcastId,
                            String scenicName, String broadcastName, String iconUrl, String intro,
                            String audioUrl, int type) {
        this.countryId = countryId;
        this.parentId = parentId;
        this.buildingId = buildingId;
        this.audioIndex = audioIndex;
        this.broadcastId = broadcastId;
        this.scenicName = scenicName;
        this.broadcastName = broadcastName;
        this.iconUrl = iconUrl;
        this.intro = intro;
        this.audioUrl = audioUrl;
        this.type = type;
    }

    public int getBroadcastId() {
        return broadcastId;
    }

    public int getType() {
        return type;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    /**
     * The key AudioService uses to tell whether a command is for the audio already loaded.
     */
    public String getAudioUrl() {
        return audioUrl;
    }
}
