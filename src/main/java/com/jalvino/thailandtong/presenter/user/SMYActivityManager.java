/*
 * Decides, after network checks, whether to open promotional screens over the given Activity: a
 * home-page activity screen, a login-activity screen, a red-packet screen and a rating screen. The
 * home and red-packet checks fetch data asynchronously and keep it in fields. They then post a
 * delayed message to MyHandler, which opens the screen later only if the Activity is not
 * finishing. The login check opens its screen straight from the image-load callback.
 * MyApplication.isShowMainActivity and isShowRedPacket gate the checks and are cleared once a
 * screen is shown, so the home and login screens compete for one flag.
 */
package com.jalvino.thailandtong.presenter.user;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jalvino.thailandtong.MyApplication;
import com.jalvino.thailandtong.component.utils.base.ACache;
import com.jalvino.thailandtong.model.bean.request.CheckLoginActRequest;
import com.jalvino.thailandtong.model.bean.request.RedPacketRequest;
import com.jalvino.thailandtong.model.bean.response.CheckLoginActResponse;
import com.jalvino.thailandtong.model.bean.response.MainActivityResponse;
import com.jalvino.thailandtong.model.bean.response.RedPacketResponse;
import com.jalvino.thailandtong.view.activity.base.ActivityInfoActivity;
import com.jalvino.thailandtong.view.activity.base.ScoreActivity;
import com.jalvino.thailandtong.view.activity.user.LoginActActivity;
import com.jalvino.thailandtong.view.activity.user.RedPacketActivity;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.response.Response;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.presenter.EncryptionManager;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.download.core.Constants;

import java.lang.ref.WeakReference;

public class SMYActivityManager {
    /**
     * Image and data for the home activity, written by checkActivity's image callback and read by
     * message 200; both must be non-null before anything is shown.
     */
    Bitmap mbitmap;
    MainActivityResponse.Result mresult;

    /**
     * Red-packet data set by checkRedPacket; message 100 dereferences it.
     */
    private RedPacketResponse.Result redPacketrResult;


    private MyHandler mHandler;
    private Activity activity;

    /**
     * MyHandler calls Handler's no-argument constructor, so it binds to the Looper of the thread
     * running this constructor, which must have one, such as the main thread.
     */
    public SMYActivityManager(Activity activity) {
        this.activity = activity;
        mHandler = new MyHandler(this.activity);
    }

    /**
     * Non-static inner class, so it reads the outer manager's fields and activity directly.
     */
    private class MyHandler extends Handler {
        private WeakReference<Context> reference;

        public MyHandler(Context context) {
            reference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            // A screen closed meanwhile opens nothing; the flags stay set for the next check.
            if (activity.isFinishing()) {
                return;
            }
            switch (msg.what) {
                // Home activity: caches the bitmap, then opens ActivityInfoActivity unless
                // Constants.isInAIActiivty is set. The flag is cleared either way, so a suppressed
                // launch is not retried. This branch does not recheck isShowMainActivity.
                case 200:
                    if (mbitmap != null && mresult != null) {
                        ACache.get().put("activityImage", mbitmap, 259200);
                            if(!Constants.isInAIActiivty){
                                Intent intent = new Intent(activity, ActivityInfoActivity.class);
                                intent.putExtra("data", mresult);
                                activity.startActivity(intent);
                            }

                        MyApplication.isShowMainActivity = false;
                    }
                    break;
                // Red packet: opens only while isShowRedPacket is still set and both title and
                // code are present. If either is null the flag stays set, and a later
                // checkRedPacket call can try again.
                case 100:
                    if (MyApplication.isShowRedPacket) {
                        if (redPacketrResult.getTitle() != null&&redPacketrResult.getCode() != null) {
                            Intent intent = new Intent(activity, RedPacketActivity.class);
                            intent.putExtra("data", redPacketrResult);
                            activity.startActivity(intent);
                            MyApplication.isShowRedPacket = false;
                        }
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * 获取首页活动信息
     */
    public void checkActivity() {
        // Nothing is requested once a home or login screen has already cleared the flag.
        if (MyApplication.isShowMainActivity) {
            String url = APIURL.URL_MAIN_ACTIVITY();
            JsonAbsRequest<MainActivityResponse> request = new JsonAbsRequest<MainActivityResponse>(url) {
            };
            request.setHttpListener(new HttpListener<MainActivityResponse>() {
                @Override
                public void onSuccess(final MainActivityResponse responseBean, Response<MainActivityResponse> response) {
                    super.onSuccess(responseBean, response);

                    // A null result ends the check silently; so does a failed or cancelled image
                    // load, since those callbacks are empty.
                    final MainActivityResponse.Result result = responseBean.getResult();
                    if (result != null) {
                        ImageLoader.getInstance().loadImage(result.getActivity_img_url(), new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                if (loadedImage != null) {
                                    mbitmap = loadedImage;
                                    mresult = result;
                                    // Delay in seconds before the screen opens; it stays 30 if
                                    // reading the interval throws. An interval of 5 gives
                                    // sendEmptyMessageDelayed 5 * 1000 = 5000 ms.
                                    int interval = 30;
                                    try {
                                        interval = mresult.getInterval();
                                    } catch (Exception e) {

                                    }
                                    // The flag is checked again because the login screen may have
                                    // cleared it while the image loaded; if it is clear, no
                                    // message is scheduled.
                                    if (MyApplication.isShowMainActivity) {
                                        mHandler.sendEmptyMessageDelayed(200, interval * 1000);
                                    }
                                }

                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {

                            }
                        });

                    }
                }

                @Override
                public void onFailure(HttpException e, Response<MainActivityResponse> response) {
                    super.onFailure(e, response);
                }
            });
            LiteHttpUtils.getInstance().executeAsync(request);
        }
    }

    /**
     * Runs only with a non-empty access token. Once the image loads it caches the image and opens
     * LoginActActivity at once, with no handler delay and no isFinishing check. It then clears
     * isShowMainActivity, so a home check whose image has not yet loaded schedules nothing.
     */
    public void checkLoginActivity() {
        String  accessToken = EncryptionManager.getAccessToken();
        if(accessToken!=null&&!accessToken.equals("")) {
            String url = APIURL.URL_LOGIN_ACTIVITY();
            CheckLoginActRequest bean = new CheckLoginActRequest(accessToken);
            JsonAbsRequest<CheckLoginActResponse> request = new JsonAbsRequest<CheckLoginActResponse>(url, bean) {
            };
            request.setHttpListener(new HttpListener<CheckLoginActResponse>() {
                @Override
                public void onSuccess(final CheckLoginActResponse responseBean, Response<CheckLoginActResponse> response) {
                    super.onSuccess(responseBean, response);

                    final CheckLoginActResponse.Result result = responseBean.getResult();
                    if (result != null) {
                        ImageLoader.getInstance().loadImage(result.getActivity_image_url(), new ImageLoadingListener() {
                            @Override
                            public void onLoadingStarted(String imageUri, View view) {

                            }

                            @Override
                            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                            }

                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                // Also requires isShowMainActivity, so this screen is skipped once
                                // the home screen has cleared the flag.
                                if (loadedImage != null&&MyApplication.isShowMainActivity) {
                                    ACache.get().put("loginActivity", loadedImage, 259200);
                                    Intent intent = new Intent(activity, LoginActActivity.class);
                                    intent.putExtra("data", result);
                                    activity.startActivity(intent);
                                    MyApplication.isShowMainActivity = false;
                                }
                            }

                            @Override
                            public void onLoadingCancelled(String imageUri, View view) {

                            }
                        });

                    }
                }

                @Override
                public void onFailure(HttpException e, Response<CheckLoginActResponse> response) {
                    super.onFailure(e, response);
                }
            });
            LiteHttpUtils.getInstance().executeAsync(request);
        }
    }

    /**
     * Opens ScoreActivity when the user has not rated and more than 60 seconds have passed since
     * MyApplication.startup_timestamp. For example, 90000 ms elapsed gives 90 s and qualifies,
     * while 60000 ms gives exactly 60 and does not. Nothing here records that the screen was
     * shown.
     */
    public void checkScore(){
        try {
            long timestamp = System.currentTimeMillis();
            long time_seconds = (timestamp - MyApplication.startup_timestamp)/1000;
            if (!SharedPreference.isScored(activity)  && time_seconds > 60) {
                Intent intent = new Intent(activity, ScoreActivity.class);
                activity.startActivity(intent);
            }
        }catch (Exception e){
            ThrowableExtension.printStackTrace(e);
        }
    }

    public void checkRedPacket() {
        // The request is sent only when both the red-packet flag and a non-empty token are
        // present.
        if (MyApplication.isShowRedPacket) {
            String url = APIURL.URL_RED_PACKET();
            String  accessToken = EncryptionManager.getAccessToken();
            if(accessToken!=null&&!accessToken.equals("")) {
                RedPacketRequest bean= new RedPacketRequest(accessToken);
                JsonAbsRequest<RedPacketResponse> request = new JsonAbsRequest<RedPacketResponse>(url,bean) {
                };
                request.setHttpListener(new HttpListener<RedPacketResponse>() {
                    @Override
                    public void onSuccess(final RedPacketResponse responseBean, Response<RedPacketResponse> response) {
                        XLog.i("ycc", "REDDDD==SS");
                        super.onSuccess(responseBean, response);

                        if (responseBean.getResult()!=null) {
                            // kept for the delayed handler message, which reads it
                            redPacketrResult = responseBean.getResult();
                            // Message 100 fires 180000 ms (three minutes) later; a reply without a
                            // result schedules nothing.
                            mHandler.sendEmptyMessageDelayed(100, 180000);
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, Response<RedPacketResponse> response) {
                        XLog.i("ycc", "REDDDD==FF");

                        super.onFailure(e, response);
                    }
                });
                LiteHttpUtils.getInstance().executeAsync(request);
            }
        }
    }
}
