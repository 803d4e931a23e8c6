package com.bratetra.basecomponet.user.model;

/**
 * The signed-in account, stored as JSON by SharedPreference.
 */
public class AccountInfoBean {
    public String account;
    public String login_token;
    private String uid = "";
    private String nickName;

    public String getUid() {
        return uid;
    }

    public String getNickName() {
        return nickName;
    }
}
