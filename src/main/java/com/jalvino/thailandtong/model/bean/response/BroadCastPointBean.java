/*
 * A read-only holder for one point: numeric id, name, intro, icon, lock and must-listen flags, and
 * its audio list.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.util.ArrayList;
import java.util.List;

/**
 * 景区里的一个讲解点（景点），第一条音频是它的讲解
 */
public class BroadCastPointBean {
    private int id;
    private String name;
    private String intro;
    private String icon_url;
    /**
     * Both flags are false unless they are filled.
     */
    private boolean lock;
    private boolean mustLis; //是必听
    /**
     * Starts as an empty ArrayList, so a point without audios gives an empty list rather than
     * null, unless a parser stores null.
     */
    private List<AudioBean> audios = new ArrayList<>();

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIntro() {
        return intro;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public boolean isLock() {
        return lock;
    }

    public boolean isMustLis() {
        return mustLis;
    }

    public List<AudioBean> getAudios() {
        return audios;
    }
}
