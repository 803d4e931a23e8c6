package com.jalvino.thailandtong;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.umeng.BaseResponseBean;
import com.bratetra.basecomponet.user.model.AccountInfoBean;
import com.google.gson.Gson;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.locks.LockSupport;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Setup of the manager tests: the server, an activity, sign-in, and what the callbacks got. */
public abstract class NetTest {

    protected final List<Object> got = new ArrayList<>();
    protected Activity activity;

    @Before
    public void startServer() {
        TestSupport.server();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    protected static void login(int uid, String account) {
        SharedPreference.saveUserInfo(new Gson().fromJson("{\"uid\":\"" + uid + "\",\"account\":\"" + account
                + "\",\"login_token\":\"t\"}", AccountInfoBean.class));
    }

    /** Points the app at a stopped server. */
    protected static void stopServer() {
        StubServer dead = StubServer.start();
        dead.stop();
        APIURL.setBaseUrl(dead.baseUrl());
    }

    /** Runs the main looper until done (at most 10 s). */
    protected static void until(BooleanSupplier done) {
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            LockSupport.parkNanos(10_000_000);
        }
        assertTrue("no answer in time", done.getAsBoolean());
    }

    /** The first thing a callback got from the call. */
    @SuppressWarnings("unchecked")
    protected <T> T answer(Runnable call) {
        got.clear();
        call.run();
        until(() -> !got.isEmpty());
        return (T) got.get(0);
    }

    protected String code(Runnable call) {
        BaseResponseBean bean = answer(call);
        return bean == null ? null : bean.getErrorCode() + " " + bean.getErrorMsg();
    }

    protected static String toast(Runnable call) {
        ShadowToast.reset();
        call.run();
        until(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }
}
