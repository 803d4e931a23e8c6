/*
 * Request parameters holding just a city name, given once in the constructor.
 */
package com.jalvino.thailandtong.model.bean.request;

import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;

public class CityInfoRequest extends BaseRequestBean {

    private String city_name;

    public CityInfoRequest(String city_name) {
        this.city_name = city_name;
    }
}
