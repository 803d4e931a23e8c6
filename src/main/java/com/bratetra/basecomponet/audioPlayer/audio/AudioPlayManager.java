/*
 * Turns play requests into Intents for AudioService and starts the service with them; the service
 * reads the action and the audio, keep-list and list extras. The long play overload packs its
 * values into an ExplainAudioBean and always passes keepList false.
 */
package com.bratetra.basecomponet.audioPlayer.audio;

import android.app.Activity;
import android.content.Intent;

import com.bratetra.basecomponet.audioPlayer.AudioService;
import com.bratetra.basecomponet.audioPlayer.ExplainAudioBean;

import java.util.ArrayList;

/**
 * 把播放命令（"play"、"stop"、"toggle"）和要播放的音频交给 AudioService
 */
public class AudioPlayManager {
    public static final int TYPE_SCENIC = 3;              //景点讲解
    public static final int TYPE_COURSE_FREE_LISTEN = 4;  //课程试听

    public static void play(Activity activity, String action, int countryId, int parentId, int buildingId,
                            int audioIndex, int broadcastId, String scenicName, String broadcastName,
                            String iconUrl, String intro, String url, int type) {
        // With keepList false, a list queued through playList is dropped by this command.
        play(activity, action, new ExplainAudioBean(countryId, parentId, buildingId, audioIndex, broadcastId,
                scenicName, broadcastName, iconUrl, intro, url, type), false);
    }

    /**
     * keepList: the list given to playList goes on after this audio; otherwise it is dropped.
     */
    public static void play(Activity activity, String action, ExplainAudioBean bean, boolean keepList) {
        Intent intent = new Intent(activity, AudioService.class);
        intent.setAction(action);
        intent.putExtra(AudioService.EXTRA_AUDIO, bean);
        intent.putExtra(AudioService.EXTRA_KEEP_LIST, keepList);
        // startService creates the service on first use, and each call then reaches
        // onStartCommand.
        activity.startService(intent);
    }

    /**
     * 连续播放：依次播放列表里的音频
     */
    public static void playList(Activity activity, ArrayList<ExplainAudioBean> list) {
        Intent intent = new Intent(activity, AudioService.class);
        intent.setAction(AudioService.ACTION_PLAY_LIST);
        // ArrayList is Serializable, so the service reads the list back with getSerializableExtra;
        // it plays the first item at once and queues the rest.
        intent.putExtra(AudioService.EXTRA_AUDIO_LIST, list);
        activity.startService(intent);
    }
}
