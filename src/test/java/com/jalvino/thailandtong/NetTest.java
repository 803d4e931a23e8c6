package com.jalvino.thailandtong;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.umeng.BaseResponseBean;

import org.junit.Before;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;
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
        AccountSupport.login(uid, account);
    }

    /** Points the app at a stopped server. */
    public static void stopServer() {
        StubServer dead = StubServer.start();
        dead.stop();
        APIURL.setBaseUrl(dead.baseUrl());
    }

    /** Runs the main looper until done (at most 10 s). */
    protected static void until(BooleanSupplier done) {
        AccountSupport.until(done);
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
}
