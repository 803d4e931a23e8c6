package com.jalvino.thailandtong.model.bean.request;

import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;

/**
 * One page of exhibitions of an area (area_id with type_id, as for museums) and exhibition type
 * (ttype, 0 = all).
 */
public class ExhibitionListRequest extends BaseRequestBean {

    private String area_id;
    private String type_id;
    private String ttype;
    private int page;
    private int page_size;

    public ExhibitionListRequest(String area_id, String type_id, String ttype, int page, int page_size) {
        this.area_id = area_id;
        this.type_id = type_id;
        this.ttype = ttype;
        this.page = page;
        this.page_size = page_size;
    }
}
