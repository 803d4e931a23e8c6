package com.jalvino.thailandtong.model.bean.request;

import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;

/**
 * Paintings of a month (date = yyyy-MM), or around a day (date = yyyy-MM-dd, type "pre"|"next",
 * cur_day = the day being left).
 */
public class PaintingListRequest extends BaseRequestBean {

    private String date;
    private String type;
    private String cur_day;

    public PaintingListRequest(String date, String type, String cur_day) {
        this.date = date;
        this.type = type;
        this.cur_day = cur_day;
    }
}
