/*
 * A read-only holder for one comment: avatar, nickname, date, text, score and reply details, all
 * strings. There are no setters or constructor arguments, so the values can only be filled in
 * field by field, for example by a JSON parser.
 */
package com.jalvino.thailandtong.model.bean;

/**
 * A comment on a course or group tour (obj_id/obj_title name the commented item).
 */
public class CourseCommentBean {

    private String headimg;
    private String nickname;
    private String mdate;
    private String content;
    /**
     * The score is text, so callers must parse it before doing any arithmetic.
     */
    private String score;
    /**
     * The reply_* fields describe a reply to this comment and stay null unless they are filled.
     */
    private String reply_content;
    private String reply_user_id;
    private String reply_user;
    private String obj_id;
    private String obj_title;

    public String getHeadimg() {
        return headimg;
    }

    public String getNickname() {
        return nickname;
    }

    public String getMdate() {
        return mdate;
    }

    public String getContent() {
        return content;
    }

    public String getScore() {
        return score;
    }

    public String getReply_content() {
        return reply_content;
    }

    public String getReply_user_id() {
        return reply_user_id;
    }

    public String getReply_user() {
        return reply_user;
    }

    public String getObj_id() {
        return obj_id;
    }

    public String getObj_title() {
        return obj_title;
    }
}
