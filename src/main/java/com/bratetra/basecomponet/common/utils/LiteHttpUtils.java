/*
 * Lazily creates one shared LiteHttp client; synchronized, so concurrent first calls still make
 * just one.
 */
package com.bratetra.basecomponet.common.utils;

import com.litesuits.http.LiteHttp;

/**
 * Holds the app's one lite-http client.
 */
public class LiteHttpUtils {

    private static LiteHttp liteHttp;

    public static synchronized LiteHttp getInstance() {
        if (liteHttp == null) {
            liteHttp = new LiteHttp();
        }
        return liteHttp;
    }
}
