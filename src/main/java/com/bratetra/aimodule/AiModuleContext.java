/*
 * Static holder for the Application, the screen size in pixels and the path of the last bitmap.
 * setContext reads the display metrics once, prepares folders and passes the application to the
 * crop library, so it must run before the sizes are used. bitMapPath is shared between the code
 * that stores a capture and AiMainActivity.postTakePhoto.
 */
package com.bratetra.aimodule;

import android.app.Application;
import android.util.DisplayMetrics;

import com.open.cropb.CropImageContext;
import com.bratetra.basecomponet.common.utils.data.FileUtil;

public class AiModuleContext extends Application {
    public static Application CONTEXT;
    /**
     * 屏幕的宽度
     */
    public static int mScreenWidth = 0;
    /**
     * 屏幕的高度
     */
    public static int mScreenHeight = 0;

    public static void setContext(Application application) {
        CONTEXT = application;
        DisplayMetrics mDisplayMetrics = CONTEXT.getApplicationContext().getResources().getDisplayMetrics();
        mScreenWidth = mDisplayMetrics.widthPixels;
        mScreenHeight = mDisplayMetrics.heightPixels;
        FileUtil.initFolder();
        CropImageContext.setApplication(application);
    }

    public static Application getCONTEXT() {
        return CONTEXT;
    }


    public static String getBitMapPath() {
        return bitMapPath;
    }

    public static void setBitMapPath(String bitMapPath) {
        AiModuleContext.bitMapPath = bitMapPath;
    }

    private static String bitMapPath;


}
