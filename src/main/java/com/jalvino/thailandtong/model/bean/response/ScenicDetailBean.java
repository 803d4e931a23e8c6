/*
 * Scenic area detail read from an answer. AudioPlayManager takes its country id and name for every
 * spot's audio and walks broadcast_points in order.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.util.ArrayList;
import java.util.List;

/**
 * 景区详情：景区的 id、名称、所在国家和按顺序排列的讲解点
 */
public class ScenicDetailBean {
    private int id;
    private String name;
    private int country_id;
    /**
     * Starts as an empty list, so a loop over it runs zero times unless the parser overwrites the
     * field.
     */
    private List<BroadCastPointBean> broadcast_points = new ArrayList<>();

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getCountry_id() {
        return country_id;
    }

    public List<BroadCastPointBean> getBroadcast_points() {
        return broadcast_points;
    }
}
