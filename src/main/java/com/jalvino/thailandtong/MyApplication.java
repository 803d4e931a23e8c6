package com.jalvino.thailandtong;

import android.app.Application;
import android.content.Intent;

import com.bratetra.aimodule.AiModuleContext;
import com.bratetra.basecomponet.BaseComponetContext;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.eventbean.ActivityEvent;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.jalvino.thailandtong.view.activity.base.WebActivity;
import com.jalvino.thailandtong.view.activity.user.LoginActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import de.greenrobot.event.EventBus;

/**
 * The app's start: sets up what the rest reads and opens the screens that an ActivityEvent names.
 */
public class MyApplication extends Application {
    /**
     * Whether the home-page / login activity popup may still show in this run.
     */
    public static boolean isShowMainActivity = true;
    /**
     * Whether the red packet may still show in this run.
     */
    public static boolean isShowRedPacket = true;
    /**
     * When the app started (ms).
     */
    public static long startup_timestamp;
    /**
     * Id of the located city, 0 while unknown.
     */
    public static int locationCityId = 0;

    @Override
    public void onCreate() {
        super.onCreate();
        BaseComponetContext.init(this);
        AiModuleContext.setContext(this);
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();
        ImageLoader.getInstance().init(new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .build());
        startup_timestamp = System.currentTimeMillis();
        APIURL.setBaseUrl(getString(R.string.api_base_url));
        EventBus.getDefault().register(this);
    }

    /**
     * ("open", "WebActivity") with title = param1, url = param2, badge = param3; ("open",
     * "LoginActivity").
     */
    public void onEventMainThread(ActivityEvent event) {
        if (!"open".equals(event.getAction())) {
            return;
        }
        Intent intent;
        if ("WebActivity".equals(event.getTarget())) {
            intent = new Intent(this, WebActivity.class);
            intent.putExtra("title", event.getParam1());
            intent.putExtra("url", event.getParam2());
            int badge = 0;
            try {
                badge = Integer.parseInt(event.getParam3());
            } catch (Exception e) {
                XLog.e("MyApplication", "badge: " + event.getParam3());
            }
            intent.putExtra("badge", badge);
        } else if ("LoginActivity".equals(event.getTarget())) {
            intent = new Intent(this, LoginActivity.class);
        } else {
            XLog.e("MyApplication", "unknown screen: " + event.getTarget());
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
    }
}
