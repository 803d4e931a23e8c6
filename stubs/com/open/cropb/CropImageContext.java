package com.open.cropb;

import android.app.Application;

// Stand-in for the image-crop library's context holder: it keeps the application it is given.
public class CropImageContext {
    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }
}
