/*
 * Reads one flag per scenic area from a private preferences file. The key is the prefix plus the
 * id, so id 7 gives "continuously_play_7".
 */
package com.jalvino.thailandtong.component.utils.data;

import android.app.Activity;
import android.content.Context;

/**
 * 应用的设置（SharedPreferences 文件 "smy"）
 */
public class SPUtil {
    private static final String FILE = "smy";
    private static final String KEY_CONTINUOUSLY_PLAY = "continuously_play_"; //+ 景区 id

    /**
     * 该景区是否连续播放讲解，默认否
     */
    public static boolean getContinuouslyPlay(Activity activity, int parentId) {
        // A missing file or key gives false.
        return activity.getSharedPreferences(FILE, Context.MODE_PRIVATE)
                .getBoolean(KEY_CONTINUOUSLY_PLAY + parentId, false);
    }
}
