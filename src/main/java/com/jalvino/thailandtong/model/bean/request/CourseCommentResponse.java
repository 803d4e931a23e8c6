/*
 * Mirrors a nested answer as three static classes, one per level, each exposing its child through
 * a getter. Any level stays null if the answer lacks it, so a caller walking
 * getResult().getComment().getResult().getItems() has to check for null at each step.
 */
package com.jalvino.thailandtong.model.bean.request;

import com.bratetra.basecomponet.common.bean.response.Pagination;
import com.jalvino.thailandtong.model.bean.CourseCommentBean;
import com.jalvino.thailandtong.model.bean.response.BaseResponseBean;

import java.util.List;

/**
 * result.comment.result = one page of comments with its pagination.
 */
public class CourseCommentResponse extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private Comment comment;

        public Comment getComment() {
            return comment;
        }
    }

    public static class Comment {
        private CommentList result;

        public CommentList getResult() {
            return result;
        }
    }

    /**
     * The deepest level holds both the comment list and the Pagination object for it.
     */
    public static class CommentList {
        private List<CourseCommentBean> items;
        private Pagination pagination;

        public List<CourseCommentBean> getItems() {
            return items;
        }

        public Pagination getPagination() {
            return pagination;
        }
    }
}
