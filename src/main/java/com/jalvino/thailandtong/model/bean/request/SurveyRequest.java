/*
 * Request parameters with a single integer type, chosen when the object is built.
 */
package com.jalvino.thailandtong.model.bean.request;

import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;

public class SurveyRequest extends BaseRequestBean {

    private int type;

    public SurveyRequest(int type) {
        this.type = type;
    }
}
