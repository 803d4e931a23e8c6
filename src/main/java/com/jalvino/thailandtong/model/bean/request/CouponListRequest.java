/*
 * A litesuits HTTP parameter model whose only field is the access token passed to the constructor.
 */
package com.jalvino.thailandtong.model.bean.request;

import com.litesuits.http.request.param.HttpParamModel;

public class CouponListRequest implements HttpParamModel {

    private String access_token;

    public CouponListRequest(String accessToken) {
        this.access_token = accessToken;
    }
}
