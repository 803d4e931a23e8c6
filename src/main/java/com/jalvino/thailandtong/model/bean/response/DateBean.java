/*
 * Holds the fields of one painting day as strings. There is no constructor and no setter, so
 * values only arrive through a parser that writes the private fields. Being Serializable, a whole
 * instance can be put into an Android Intent or Bundle.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

/**
 * The day of a painting; current_day, pre_day and next_day are yyyy-MM-dd ("" when there is none).
 */
public class DateBean implements Serializable {

    private String lunar;
    private String day;
    private String solar;
    private String week;
    private String current_day;
    private String pre_day;
    private String next_day;

    public String getLunar() {
        return lunar;
    }

    public String getDay() {
        return day;
    }

    public String getSolar() {
        return solar;
    }

    public String getWeek() {
        return week;
    }

    public String getCurrent_day() {
        return current_day;
    }

    public String getPre_day() {
        return pre_day;
    }

    public String getNext_day() {
        return next_day;
    }
}
