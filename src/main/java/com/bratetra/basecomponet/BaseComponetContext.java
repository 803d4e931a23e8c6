package com.bratetra.basecomponet;

import android.app.Application;

/**
 * The application object of the base component, set once by the app's Application.onCreate.
 */
public class BaseComponetContext {
    private static Application application;

    public static void init(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
