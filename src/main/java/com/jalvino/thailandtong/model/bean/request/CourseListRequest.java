/*
 * Parameters for one page of courses in a category: page, page size and cate_id, each set
 * separately. A page or size that is never set stays 0.
 */
package com.jalvino.thailandtong.model.bean.request;

import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;

public class CourseListRequest extends BaseRequestBean {

    private int page;
    private int page_size;
    private String cate_id;

    public void setPage(int page) {
        this.page = page;
    }

    public void setPage_size(int page_size) {
        this.page_size = page_size;
    }

    public void setCate_id(String cate_id) {
        this.cate_id = cate_id;
    }
}
