package com.bratetra.basecomponet.user.presenter;

import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.user.model.AccountInfoBean;

public class SmuserManager {

    /**
     * Logged in = a stored account with a non-empty uid.
     */
    public static boolean isLogin() {
        AccountInfoBean bean = SharedPreference.getUserInfo();
        return bean.getUid() != null && !bean.getUid().equals("");
    }
}
