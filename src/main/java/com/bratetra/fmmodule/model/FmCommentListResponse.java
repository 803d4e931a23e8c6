/*
 * Holds one page of comments: result carries the items and a Pagination, and errorCode and
 * errorMsg are inherited. Item has only string fields, score among them, and no accessors in this
 * class.
 */
package com.bratetra.fmmodule.model;

import com.bratetra.basecomponet.common.bean.response.Pagination;
import com.bratetra.basecomponet.umeng.BaseResponseBean;
import java.util.List;

/**
 * One page of the user's own comments; each item names its source (obj_id, obj_title).
 */
public class FmCommentListResponse extends BaseResponseBean {

    /**
     * Nothing here sets this field, and the getters return the stored references unchanged, so a
     * missing result or items list reaches the caller as null.
     */
    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {

        private List<Item> items;
        private Pagination pagination;

        public List<Item> getItems() {
            return items;
        }

        public Pagination getPagination() {
            return pagination;
        }
    }

    public static class Item {

        private String headimg;
        private String nickname;
        private String mdate;
        private String content;
        private String score;
        private String reply_content;
        private String reply_user_id;
        private String reply_user;
        private String obj_id;
        private String obj_title;
    }
}
