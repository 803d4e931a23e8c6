package com.jalvino.thailandtong.model.bean.request;

import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;

/**
 * One page of museums of an area (area_id with type_id: 0 zone, 3 region, 4 city) and category
 * (cate_id, 0 = all); lat/lng place the nearby ones.
 */
public class MuseumListRequest extends BaseRequestBean {

    private String area_id;
    private String type_id;
    private String cate_id;
    private int page;
    private int page_size;
    private String lat;
    private String lng;

    public MuseumListRequest(String area_id, String type_id, String cate_id, int page, int page_size, String lat, String lng) {
        this.area_id = area_id;
        this.type_id = type_id;
        this.cate_id = cate_id;
        this.page = page;
        this.page_size = page_size;
        this.lat = lat;
        this.lng = lng;
    }
}
