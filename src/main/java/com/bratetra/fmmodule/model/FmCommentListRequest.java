package com.bratetra.fmmodule.model;

import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;

/**
 * One page of the user's own comments (the user comes from the access token).
 */
public class FmCommentListRequest extends BaseRequestBean {

    private int obj_type_id;
    private int current_index;
    private String obj_id;
    private int page;
    private int page_size;

    public FmCommentListRequest(int obj_type_id, int current_index, String obj_id, int page, int page_size) {
        this.obj_type_id = obj_type_id;
        this.current_index = current_index;
        this.obj_id = obj_id;
        this.page = page;
        this.page_size = page_size;
    }
}
