package com.jalvino.thailandtong.config.event;

import com.bratetra.basecomponet.common.bean.response.CityInfoBean;

/**
 * Posted by SearchMuseumActivity when a city is picked. fromLocate: the located city;
 * fromCity: the pick is a city (not a province or country).
 */
public class CitySelectEvent {

    private CityInfoBean.CityBean cityBean;
    private boolean fromLocate;
    private boolean fromCity;

    public CitySelectEvent(CityInfoBean.CityBean cityBean, boolean fromLocate, boolean fromCity) {
        this.cityBean = cityBean;
        this.fromLocate = fromLocate;
        this.fromCity = fromCity;
    }

    public CityInfoBean.CityBean getCityBean() {
        return cityBean;
    }

    public boolean isFromLocate() {
        return fromLocate;
    }

    public boolean isFromCity() {
        return fromCity;
    }
}
