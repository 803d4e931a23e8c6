package com.jalvino.thailandtong;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.bratetra.basecomponet.common.config.APIURL;

import stubserver.StubServer;

/** Starts the server stand-in once per class loader and lets the app's requests finish. */
public final class TestSupport {

    private static StubServer server;

    private TestSupport() {
    }

    /** Starts the stand-in (once) and points the app's base address at it. */
    public static StubServer server() {
        if (server == null) {
            server = StubServer.start();
        }
        APIURL.setBaseUrl(server.baseUrl());
        return server;
    }

    /**
     * Runs the main looper for at least the given time, and on (up to 10 s more) while requests are
     * still on their way, so that background requests and image loads can post back.
     */
    public static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < end || requestsRunning() && System.currentTimeMillis() < end + 10000);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean requestsRunning() {
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().equals("lite-http")) {
                return true;
            }
        }
        return false;
    }

    public static void settle() {
        settle(1500);
    }
}
