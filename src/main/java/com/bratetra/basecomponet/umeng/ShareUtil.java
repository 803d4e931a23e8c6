// Stand-in for the WeChat/QQ/Weibo share SDKs (social services, not rebuilt): hands the image to the system share sheet.
package com.bratetra.basecomponet.umeng;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.StrictMode;

import java.io.File;

public class ShareUtil {

    /**
     * Shares the image file with ACTION_SEND through a chooser titled after the target the user
     * picked: 1 WeChat friends, 2 WeChat moments, 3 QQ, 6 Weibo.
     */
    public static void shareImage(Activity activity, int shareType, String title, String imagePath) {
        // A file:// Uri in an Intent is refused by the default VM policy since API 24.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/png");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(imagePath)));
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, title);
        activity.startActivity(Intent.createChooser(intent, "分享到" + targetName(shareType)));
    }

    private static String targetName(int shareType) {
        switch (shareType) {
            case 1:
                return "微信好友";
            case 2:
                return "微信朋友圈";
            case 3:
                return "QQ";
            case 6:
                return "微博";
            default:
                return "";
        }
    }
}
