/*
 * Wraps one Dialog bound to the activity passed in; show and dismiss check the dialog's state
 * first, so repeated calls do nothing extra.
 */
package com.bratetra.basecomponet.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.view.Window;

import com.bratetra.basecomponet.R;

/**
 * A "加载中..." progress dialog for one screen, shown while a request runs.
 */
public class DialogUtil {
    private Activity activity;
    private Dialog dialog;

    public DialogUtil(Activity activity) {
        this.activity = activity;
        dialog = new Dialog(activity);
        // No title bar, the dialog_loading layout, and touches outside don't close it; the back
        // key still can, because setCancelable is left at its default.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_loading);
        dialog.setCanceledOnTouchOutside(false);
    }

    public void show() {
        // Showing is skipped on a finishing activity, whose window may already be gone.
        if (!activity.isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}
