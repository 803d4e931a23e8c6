/*
 * Bundles an account, uid, time, device id, OS, package name and login token, and turns them into
 * JSON with Gson.
 */
package com.bratetra.basecomponet.common.bean;

import com.google.gson.Gson;

/**
 * The fields of the access token; toString() is its JSON, which EncryptionManager encrypts.
 */
public class JsonBean {
    private String account;
    private int uid;
    private long time;
    private String deviceId;
    private String os;
    private String packageName;
    private String loginToken;

    public JsonBean(String account, int uid, long time, String deviceId, String os, String packageName, String loginToken) {
        this.account = account;
        this.uid = uid;
        this.time = time;
        this.deviceId = deviceId;
        this.os = os;
        this.packageName = packageName;
        this.loginToken = loginToken;
    }

    @Override
    public String toString() {
        // Gson uses each field name as the JSON key, for example "uid":7, so renaming a field
        // changes the JSON.
        return new Gson().toJson(this);
    }
}
