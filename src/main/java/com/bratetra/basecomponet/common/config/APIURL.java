/*
 * Builds each server address by putting a stored base URL in front of a fixed path every time a
 * getter is called, so setBaseUrl takes effect for all later calls. Until it is set the base is
 * empty and the getters return bare paths such as coupon/list. URL_VIDEO is a plain field rather
 * than a getter, so setBaseUrl rebuilds it itself.
 */
package com.bratetra.basecomponet.common.config;

/**
 * Addresses of the app's server. The base address comes from the string resource api_base_url
 * (MyApplication applies it); every address is that base plus one path.
 */
public class APIURL {

    /**
     * Starts empty, so any getter called before setBaseUrl returns only its relative path.
     */
    private static String baseUrl = "";

    /** 使用帮助 page, shown in a web view. */
    public static String URL_VIDEO = "page/help.html";

    /** url ends with "/". */
    public static void setBaseUrl(String url) {
        baseUrl = url;
        // For example, a base of B/ gives B/page/help.html; without the trailing slash the path
        // would run into the base.
        URL_VIDEO = url + "page/help.html";
    }

    //优惠券
    public static String URL_MINE_COUPONLIST() { return baseUrl + "coupon/list"; }
    /**
     * Each getter adds its path to whatever base is current at call time, so addresses already
     * taken keep the old base.
     */
    public static String URL_GIVE_COUPON() { return baseUrl + "coupon/give"; }

    //活动弹框
    public static String URL_MAIN_ACTIVITY() { return baseUrl + "activity/main"; }
    public static String URL_LOGIN_ACTIVITY() { return baseUrl + "activity/login"; }
    public static String URL_RED_PACKET() { return baseUrl + "activity/red_packet"; }

    //课程
    public static String URL_TUAN_DETAIL() { return baseUrl + "tuan/detail"; }
    public static String URL_COURSE_DETAIL() { return baseUrl + "course/detail"; }
    public static String URL_CHAPTER_DETAIL() { return baseUrl + "course/chapter"; }
    public static String URL_COURSE_HOME() { return baseUrl + "course/home"; }
    public static String URL_COURSE_ORDER() { return baseUrl + "course/order"; }
    public static String URL_COURSE_LIST() { return baseUrl + "course/list"; }
    public static String URL_ADD_COMMENT_COURSE() { return baseUrl + "course/comment/add"; }
    public static String URL_COURSE_COMMENT_LIST() { return baseUrl + "course/comment/list"; }
    public static String URL_COURSE_COMMENT_LIST_TUAN() { return baseUrl + "tuan/comment/list"; }
    public static String URL_FM_COMMENT_LIST() { return baseUrl + "fm/comment/list"; }

    //网页
    public static String URL_BISSNESS() { return baseUrl + "page/business.html"; }
    public static String URL_PAYREASON() { return baseUrl + "page/payreason.html"; }

    //每日一画
    public static String URL_PAINTING_MONTH() { return baseUrl + "painting/month"; }
    public static String URL_PAINTING_DATE() { return baseUrl + "painting/date"; }

    //博物馆、展览、城市
    public static String URL_MUSEUM_INDEX() { return baseUrl + "museum/index"; }
    public static String URL_MUSEUM_LIST() { return baseUrl + "museum/list"; }
    public static String URL_EXHIBITION_LIST() { return baseUrl + "exhibition/list"; }
    public static String URL_CITY_INFO() { return baseUrl + "city/info"; }

    //用户
    public static String URL_LOGIN() { return baseUrl + "user/login"; }
    /**
     * Paths are not checked or encoded here; they are appended to the base as they stand.
     */
    public static String URL_SURVEY() { return baseUrl + "feedback/survey"; }
}
