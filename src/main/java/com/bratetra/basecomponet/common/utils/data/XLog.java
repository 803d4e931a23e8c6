/*
 * Thin wrappers that pass the tag and message straight to android.util.Log at info and error
 * level.
 */
package com.bratetra.basecomponet.common.utils.data;

import android.util.Log;

public class XLog {

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
