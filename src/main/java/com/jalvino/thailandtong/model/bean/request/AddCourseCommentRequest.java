/*
 * Holds the id, score, content and title sent when a comment is added. There are only setters, so
 * the values leave the object only through whatever serializes it.
 */
package com.jalvino.thailandtong.model.bean.request;

import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;

public class AddCourseCommentRequest extends BaseRequestBean {

    private String id;
    /**
     * The score is sent as a string, not a number.
     */
    private String score;
    private String content;
    private String title;

    public void setId(String id) {
        this.id = id;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
