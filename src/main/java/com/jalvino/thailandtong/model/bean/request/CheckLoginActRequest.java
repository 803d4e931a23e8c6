/*
 * A litesuits HTTP parameter model that carries only the caller's access token, fixed at
 * construction.
 */
package com.jalvino.thailandtong.model.bean.request;

import com.litesuits.http.request.param.HttpParamModel;

public class CheckLoginActRequest implements HttpParamModel {

    private String access_token;

    public CheckLoginActRequest(String accessToken) {
        this.access_token = accessToken;
    }
}
