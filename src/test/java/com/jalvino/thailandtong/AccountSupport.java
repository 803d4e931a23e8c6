package com.jalvino.thailandtong;

import android.content.Intent;

import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.user.model.AccountInfoBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** For the account tests: seed users signed in, waiting for answers, what was opened and posted. */
public final class AccountSupport {

    /** Registered on the EventBus, it keeps the simple names of the events posted. */
    public static class Posted {
        public final List<String> events = new ArrayList<>();

        public void onEvent(Object event) {
            events.add(event.getClass().getSimpleName());
        }
    }

    private AccountSupport() {
    }

    public static void login(int uid, String account) {
        SharedPreference.saveUserInfo(new Gson().fromJson("{\"uid\":\"" + uid + "\",\"account\":\"" + account
                + "\",\"nickName\":\"n\",\"login_token\":\"t\"}", AccountInfoBean.class));
    }

    public static void logout() {
        SharedPreference.saveUserInfo(null);
    }

    /** Runs the main looper until the answer has shown (the first request of a run is slow), at most 10 s. */
    public static void until(BooleanSupplier shown) {
        for (int i = 0; i < 100 && !shown.getAsBoolean(); i++) {
            TestSupport.settle(100);
        }
    }

    /** The simple name of the screen an intent opens, or null. */
    public static String screen(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName().replaceAll(".*\\.", "");
    }
}
