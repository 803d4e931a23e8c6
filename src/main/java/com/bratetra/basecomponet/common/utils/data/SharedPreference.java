/*
 * Typed getters and setters over one private preferences file, with each key kept in a constant.
 * The account and the last played audio are stored as Gson JSON strings; everything else is stored
 * as primitives. Every write uses apply(), which updates the in-memory values at once and writes
 * to disk in the background. Every call goes through BaseComponetContext.getApplication(), so the
 * application must be available first.
 */
package com.bratetra.basecomponet.common.utils.data;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.bratetra.basecomponet.BaseComponetContext;
import com.bratetra.basecomponet.audioPlayer.ExplainAudioBean;
import com.bratetra.basecomponet.user.model.AccountInfoBean;
import com.google.gson.Gson;

/**
 * The app's stored settings, all in the SharedPreferences file "smy".
 */
public class SharedPreference {
    private static final String USER_INFO = "user_info";
    private static final String SCORED = "scored";
    private static final String UN_SCORE_TIME = "un_score_time";
    private static final String AI_FIRST_USE = "ai_first_use";
    private static final String LOCATION_CITY_NAME = "location_city_name";
    private static final String LOCATION_CITY_ID = "location_city_id";
    private static final String LOCATION_LAT = "location_lat";
    private static final String LOCATION_LNG = "location_lng";
    private static final String LAST_PLAYED_VOICE = "last_played_voice";

    /**
     * Looked up on each call; Android returns the same cached SharedPreferences object for a given
     * name within one process.
     */
    private static SharedPreferences sp() {
        return BaseComponetContext.getApplication().getSharedPreferences("smy", Context.MODE_PRIVATE);
    }

    /**
     * The signed-in account; an empty one (uid "") when none is stored.
     */
    public static AccountInfoBean getUserInfo() {
        String json = sp().getString(USER_INFO, null);
        // A missing key and an empty string both mean no account and give a fresh AccountInfoBean
        // instead of null, so callers need no null check.
        if (json == null || json.equals("")) {
            return new AccountInfoBean();
        }
        return new Gson().fromJson(json, AccountInfoBean.class);
    }

    /**
     * null clears the stored account (logged out).
     */
    public static void saveUserInfo(AccountInfoBean bean) {
        if (bean == null) {
            sp().edit().remove(USER_INFO).apply();
        } else {
            // Overwrites the whole stored account with the bean's current fields.
            sp().edit().putString(USER_INFO, new Gson().toJson(bean)).apply();
        }
    }

    public static void saveUnScoreTime(Activity activity, long time) {
        sp().edit().putLong(UN_SCORE_TIME, time).apply();
    }

    public static void saveScored(Activity activity, boolean scored) {
        sp().edit().putBoolean(SCORED, scored).apply();
    }

    public static boolean isScored(Activity activity) {
        return sp().getBoolean(SCORED, false);
    }

    /**
     * true until setAIFirstUse has been called once (the AI screen shows its guide then).
     */
    public static boolean getAIFirstUse() {
        // A missing key reads as true, so a new install starts in the first-use state.
        return sp().getBoolean(AI_FIRST_USE, true);
    }

    public static void setAIFirstUse() {
        sp().edit().putBoolean(AI_FIRST_USE, false).apply();
    }

    public static String getLocationCityName() {
        // Returns null when nothing is stored, unlike the numeric location values, which read 0.
        return sp().getString(LOCATION_CITY_NAME, null);
    }

    /**
     * 0 when unknown.
     */
    public static int getLocationCityId() {
        return sp().getInt(LOCATION_CITY_ID, 0);
    }

    /**
     * 0 when unknown.
     */
    public static double getLocationLat() {
        // The value is kept in the file as a float, so only about seven significant digits survive
        // before it is widened to double.
        return sp().getFloat(LOCATION_LAT, 0);
    }

    public static double getLocationLng() {
        return sp().getFloat(LOCATION_LNG, 0);
    }

    public static ExplainAudioBean getLastPlayedVoice() {
        String json = sp().getString(LAST_PLAYED_VOICE, null);
        // No saved audio reads as null here, unlike getUserInfo, which never returns null.
        if (json == null || json.equals("")) {
            return null;
        }
        return new Gson().fromJson(json, ExplainAudioBean.class);
    }

    public static void saveLastPlayedVoice(ExplainAudioBean bean) {
        // Replaces any earlier value with the Gson serialization of the whole bean.
        sp().edit().putString(LAST_PLAYED_VOICE, new Gson().toJson(bean)).apply();
    }
}
