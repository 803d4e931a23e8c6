/*
 * Adds an overlay layout to the base player: cover, title, continue button and full-screen button.
 * setState recomputes their visibility from state, screen and fromChapterInfo after each base
 * state change. A tap on the full-screen button switches screen mode. Any other tap either asks
 * before using mobile data or goes to togglePlay. Completion and errors reach an optional Listener
 * after the base class has released the engine.
 */
package com.bratetra.fmmodule.view.custom;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.download.core.Constants;
import com.bratetra.fmmodule.view.jzvd.Jzvd;

/**
 * The app's player: a cover, a title in full screen, a full-screen switch, and (on the chapter
 * screen) the "继续播放 (size)" button. A tap on the video pauses or resumes it.
 */
public class MyJzvdStd extends Jzvd implements View.OnClickListener {

    public interface Listener {
        void onAutoCompletion();

        void onError(int errorCode, int errorMsgId);
    }

    public ImageView thumbImageView;
    TextView tv_title;
    TextView tv_continue;
    TextView tv_fullscreen;
    boolean fromChapterInfo;
    Listener listener;

    public MyJzvdStd(Context context) {
        this(context, null);
    }

    public MyJzvdStd(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated after the base constructor has added its SurfaceView, so the overlay sits above
        // the video.
        inflate(context, R.layout.layout_jzvd_std, this);
        thumbImageView = (ImageView) findViewById(R.id.jz_thumb);
        tv_title = (TextView) findViewById(R.id.jz_title);
        tv_continue = (TextView) findViewById(R.id.jz_continue);
        tv_fullscreen = (TextView) findViewById(R.id.jz_fullscreen);
        // The whole player is clickable, so a tap on the video follows the same path as a tap on
        // the continue button, except for the Wi-Fi check.
        setOnClickListener(this);
        tv_continue.setOnClickListener(this);
        tv_fullscreen.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == tv_fullscreen) {
            if (screen == SCREEN_FULLSCREEN) {
                leaveFullscreen();
            } else {
                gotoFullscreen();
            }
        } else if (v != tv_continue && state != STATE_PLAYING && state != STATE_PAUSE
                && !NetUtils.isWifi() && !WIFI_TIP_DIALOG_SHOWED) {
            // tv_continue names the data it will use, so a tap on it needs no question.
            showWifiDialog();
        } else {
            // Reached on Wi-Fi, after the user already agreed, while playing or paused, or from
            // tv_continue. togglePlay then pauses, resumes or starts, and ignores the tap while
            // preparing.
            togglePlay();
        }
    }

    @Override
    public void setUp(String url, String title, int screen) {
        // super.setUp stores title and calls the overridden setState(STATE_IDLE) first, so title
        // visibility there is computed from the new title.
        super.setUp(url, title, screen);
        tv_title.setText(title);
        // The shared cover is loaded only for full screen, so a normal-screen player keeps
        // whatever thumbImageView already shows.
        if (screen == SCREEN_FULLSCREEN && !TextUtils.isEmpty(Constants.coverImg)) {
            ImageLoader.getInstance().displayImage(Constants.coverImg, thumbImageView);
        }
    }

    /** Asks before playing on mobile data; continuing is remembered for the other videos. */
    public void showWifiDialog() {
        new AlertDialog.Builder(getContext())
                .setMessage("您当前正在使用移动网络，继续播放将消耗流量")
                .setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // Static flag in Jzvd shared by all players, so once the user agrees, no
                        // player asks again in this process.
                        WIFI_TIP_DIALOG_SHOWED = true;
                        // startVideo releases any other current video, makes this player current
                        // and sets STATE_PREPARING.
                        startVideo();
                        onEvent(0);
                    }
                })
                .setNegativeButton("停止播放", null)
                .show();
    }

    @Override
    protected void setState(int state) {
        super.setState(state);
        // The cover is hidden only while playing or paused, so it shows when idle, preparing,
        // completed or in error.
        boolean shown = state == STATE_PLAYING || state == STATE_PAUSE;
        thumbImageView.setVisibility(shown ? GONE : VISIBLE);
        // On the chapter screen the continue button shows when idle, paused, completed or in
        // error. Example: after an error with fromChapterInfo true, it is visible.
        tv_continue.setVisibility(fromChapterInfo && state != STATE_PLAYING && state != STATE_PREPARING ? VISIBLE : GONE);
        tv_title.setVisibility(screen == SCREEN_FULLSCREEN && !TextUtils.isEmpty(title) ? VISIBLE : GONE);
    }

    @Override
    public void gotoFullscreen() {
        super.gotoFullscreen();
        tv_fullscreen.setText("退出全屏");
        // The base gotoFullscreen changes screen without calling setState, so the same state is
        // applied again to update the title's visibility.
        setState(state);
    }

    @Override
    public void leaveFullscreen() {
        super.leaveFullscreen();
        tv_fullscreen.setText("全屏");
        // The base leaveFullscreen sets screen to normal and may release the video, and then the
        // overlay is recomputed for the new screen.
        setState(state);
    }

    @Override
    public void onAutoCompletion() {
        // super runs first: the saved position is removed, the engine is released and the state is
        // STATE_AUTO_COMPLETE before the listener is told.
        super.onAutoCompletion();
        if (listener != null) {
            listener.onAutoCompletion();
        }
    }

    @Override
    public void onError(int what, int extra) {
        super.onError(what, extra);
        if (listener != null) {
            listener.onError(what, extra);
        }
    }

    public void setFromChapterInfo(boolean fromChapterInfo) {
        this.fromChapterInfo = fromChapterInfo;
        // Recomputes the overlay at once, so the continue button follows the flag without waiting
        // for a state change.
        setState(state);
    }

    /**
     * Lets callers change the button itself. Replacing its click listener takes it out of onClick.
     */
    public TextView getTv_continue() {
        return tv_continue;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }
}
