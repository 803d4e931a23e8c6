package com.bratetra.basecomponet.common.utils.data;

import android.os.Environment;

import java.io.File;

/**
 * The app's folders on external storage: "smy/camera/" for images made to be shared and
 * "smy/picture/" for images the user saves.
 */
public class FileUtil {
    private static final String CAMERA_FOLDER = "smy/camera/";
    private static final String PICTURE_FOLDER = "smy/picture/";

    public static void initFolder() {
        folder(CAMERA_FOLDER);
        folder(PICTURE_FOLDER);
    }

    /**
     * A new PNG file path in the camera folder, e.g. ".../smy/camera/1700000000000.png".
     */
    public static String getCameraImgPath() {
        return folder(CAMERA_FOLDER) + System.currentTimeMillis() + ".png";
    }

    /**
     * A new PNG file path in the picture folder, e.g. ".../smy/picture/1700000000000.png".
     */
    public static String getDownImgPath() {
        return folder(PICTURE_FOLDER) + System.currentTimeMillis() + ".png";
    }

    /**
     * Creates the folder when missing and returns its path, ending with "/".
     */
    private static String folder(String name) {
        File dir = new File(Environment.getExternalStorageDirectory(), name);
        if (!dir.exists() && !dir.mkdirs()) {
            XLog.e("FileUtil", "cannot create " + dir);
        }
        return dir.getAbsolutePath() + "/";
    }
}
