package com.jalvino.thailandtong.view.widget.slidebar;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.bratetra.basecomponet.common.utils.ScreenUtil;

public class DensityUtil {
    private final DisplayMetrics metrics;

    private DensityUtil(Activity activity) {
        metrics = ScreenUtil.getDisplayMetrics(activity);
    }

    /**
     * A new instance per call, so no Activity is held after the caller is done with it.
     */
    public static DensityUtil getInstance(Activity activity) {
        return new DensityUtil(activity);
    }

    /**
     * Width of the window's display in px.
     */
    public int getWindowWidth() {
        return metrics.widthPixels;
    }
}
