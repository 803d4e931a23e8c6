/*
 * A litesuits HTTP parameter model that carries only the access token given to the constructor.
 */
package com.jalvino.thailandtong.model.bean.request;

import com.litesuits.http.request.param.HttpParamModel;

public class RedPacketRequest implements HttpParamModel {

    private String access_token;

    public RedPacketRequest(String accessToken) {
        this.access_token = accessToken;
    }
}
