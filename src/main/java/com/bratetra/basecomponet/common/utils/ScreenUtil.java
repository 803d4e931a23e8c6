/*
 * Reads the display metrics of an activity.
 */
package com.bratetra.basecomponet.common.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

public class ScreenUtil {

    /**
     * Metrics of the activity's display (widthPixels, heightPixels, density).
     */
    public static DisplayMetrics getDisplayMetrics(Activity activity) {
        // getMetrics fills this object in place, so each call hands back a fresh instance.
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }
}
