/*
 * Turns this app's broadcast points into the base component's ExplainAudioBean and hands them to
 * the base component's player. That player class shares this name, which is why it is written out
 * in full. Each spot maps to one bean built from its first audio. A spot without audio maps to
 * null and is dropped, so a single play does nothing and a scenic list skips that spot. All
 * methods are static and keep no state.
 */
package com.jalvino.thailandtong.presenter.audio;

import android.app.Activity;

import com.bratetra.basecomponet.audioPlayer.ExplainAudioBean;
import com.jalvino.thailandtong.model.bean.response.AudioBean;
import com.jalvino.thailandtong.model.bean.response.BroadCastPointBean;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 景点讲解的播放：由景点生成音频（景点的第一条音频），交给基础组件的 AudioPlayManager
 */
public class AudioPlayManager {

    /**
     * Plays one spot without continuing into a list; this is the same as passing keepList false.
     */
    public static void play(Activity activity, String action, int countryId, int parentId, int buildingId,
                            String scenicName, BroadCastPointBean point) {
        play(activity, action, countryId, parentId, buildingId, scenicName, point, false);
    }

    /**
     * keepList: the scenic list that plays goes on after this spot (continuous play). A spot without
     * audio plays nothing.
     */
    public static void play(Activity activity, String action, int countryId, int parentId, int buildingId,
                            String scenicName, BroadCastPointBean point, boolean keepList) {
        ExplainAudioBean bean = toExplainAudio(countryId, parentId, buildingId, scenicName, point);
        // Null means the spot has no audio, so nothing is sent to the player.
        if (bean != null) {
            com.bratetra.basecomponet.audioPlayer.audio.AudioPlayManager.play(activity, action, bean, keepList);
        }
    }

    /**
     * 景区的讲解列表：按顺序每个有音频的景点一条
     */
    public static List<ExplainAudioBean> getScenicAudioList(ScenicDetailBean scenic, int parentId, int buildingId) {
        // Always returns a list, which is empty when scenic is null or when no spot has audio.
        List<ExplainAudioBean> list = new ArrayList<>();
        if (scenic != null) {
            for (BroadCastPointBean point : scenic.getBroadcast_points()) {
                // Country id and scenic name come from the scenic itself, so every item of one
                // list shares them. List order follows broadcast_points.
                ExplainAudioBean bean = toExplainAudio(scenic.getCountry_id(), parentId, buildingId, scenic.getName(), point);
                if (bean != null) {
                    list.add(bean);
                }
            }
        }
        return list;
    }

    /**
     * Takes an ArrayList, while getScenicAudioList is declared to return List, so a caller wraps
     * or casts that result first.
     */
    public static void playScenicAudioList(Activity activity, ArrayList<ExplainAudioBean> list) {
        com.bratetra.basecomponet.audioPlayer.audio.AudioPlayManager.playList(activity, list);
    }

    private static ExplainAudioBean toExplainAudio(int countryId, int parentId, int buildingId, String scenicName,
                                                   BroadCastPointBean point) {
        // Returns null when the spot's audio list is null or empty. Both callers check for that
        // null.
        if (point.getAudios() == null || point.getAudios().isEmpty()) {
            return null;
        }
        // Only the first audio is used; any further audios of the spot never reach the player.
        AudioBean audio = point.getAudios().get(0);
        // Arguments follow the ExplainAudioBean constructor order. The fixed 0 after buildingId
        // and TYPE_SCENIC are the same for every spot.
        return new ExplainAudioBean(countryId, parentId, buildingId, 0, point.getId(), scenicName, point.getName(),
                point.getIcon_url(), point.getIntro(), audio.getAudio_url(),
                com.bratetra.basecomponet.audioPlayer.audio.AudioPlayManager.TYPE_SCENIC);
    }
}
