/*
 * Writes activity resume and pause, and named page start and end, to XLog under one tag. The
 * methods keep no state, so calls need no order or pairing. The context is read only for its class
 * name in onResume and onPause, and the page methods ignore it.
 */
package com.bratetra.basecomponet.umeng;

import android.content.Context;

import com.bratetra.basecomponet.common.utils.data.XLog;

/**
 * Stand-in for the analytics service (not rebuilt): it only logs the page events.
 */
public class AgentStatistics {
    private static final String TAG = "AgentStatistics";

    public static void onResume(Context context) {
        XLog.i(TAG, "onResume " + context.getClass().getName());
    }

    public static void onPause(Context context) {
        XLog.i(TAG, "onPause " + context.getClass().getName());
    }

    public static void onPageStart(Context context, String page) {
        XLog.i(TAG, "onPageStart " + page);
    }

    public static void onPageEnd(Context context, String page) {
        XLog.i(TAG, "onPageEnd " + page);
    }
}
