/*
 * Request parameters for one page of videos, written through setters and never read here. Until
 * they are set, page and page_size are 0 and pay_status is null.
 */
package com.bratetra.fmmodule.model;

import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;

public class FmVideoRequest extends BaseRequestBean {

    private int page;
    private int page_size;
    private String pay_status;

    public void setPage(int page) {
        this.page = page;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }
}
