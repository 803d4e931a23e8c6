package com.bratetra.basecomponet.common.tips;

import android.app.Activity;

import com.bratetra.basecomponet.common.utils.DialogUtil;

/**
 * The one shared loading dialog: showing it on a screen takes it off the screen it was on.
 */
public class LoadingDialog {
    private static DialogUtil dialogUtil;

    public static void DShow(Activity activity) {
        DDismiss();
        dialogUtil = new DialogUtil(activity);
        dialogUtil.show();
    }

    public static void DDismiss() {
        if (dialogUtil != null) {
            dialogUtil.dismiss();
            dialogUtil = null;
        }
    }
}
