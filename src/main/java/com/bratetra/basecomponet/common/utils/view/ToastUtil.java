/*
 * Shows a long toast on the given activity, from either a literal string or a string resource id.
 */
package com.bratetra.basecomponet.common.utils.view;

import android.app.Activity;
import android.widget.Toast;

public class ToastUtil {

    public static void showLongToast(Activity activity, String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_LONG).show();
    }

    public static void showLongToast(Activity activity, int stringResId) {
        Toast.makeText(activity, stringResId, Toast.LENGTH_LONG).show();
    }
}
