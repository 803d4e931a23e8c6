package com.bratetra.basecomponet.common.bean.request;

import com.bratetra.basecomponet.common.presenter.EncryptionManager;
import com.litesuits.http.request.param.HttpParamModel;

/**
 * Parameters every request carries: the user's access token ("" when not logged in).
 */
public class BaseRequestBean implements HttpParamModel {

    private String access_token;

    public BaseRequestBean() {
        access_token = EncryptionManager.getAccessToken();
    }
}
