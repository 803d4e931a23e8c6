package com.bratetra.basecomponet.common.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.bratetra.basecomponet.R;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.umeng.BaseResponseBean;

/**
 * Shows what went wrong with a request.
 */
public class BaseHttpManager {

    /**
     * An answer with an error code: the server's message, or the network message when it has none.
     */
    public static void dealError(Activity activity, BaseResponseBean bean) {
        XLog.e("BaseHttpManager", "errorCode=" + bean.getErrorCode() + " errorMsg=" + bean.getErrorMsg());
        if (TextUtils.isEmpty(bean.getErrorMsg())) {
            ToastUtil.showLongToast(activity, R.string.network_unusable);
        } else {
            ToastUtil.showLongToast(activity, bean.getErrorMsg());
        }
    }

    /**
     * A request that got no usable answer.
     */
    public static void dealErrorResponse(Activity activity, String response) {
        XLog.e("BaseHttpManager", response);
        ToastUtil.showLongToast(activity, R.string.network_unusable);
    }
}
