package com.bratetra.fmmodule.view.jzvd;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bratetra.basecomponet.common.utils.data.XLog;

/**
 * A video player view. One video plays at a time (the current one), through the media interface
 * set with setMediaInterface. The player can leave its place for the whole screen and come back.
 */
public class Jzvd extends FrameLayout implements SurfaceHolder.Callback {
    private static final String TAG = "Jzvd";
    public static final int SCREEN_NORMAL = 0;
    public static final int SCREEN_FULLSCREEN = 1;
    public static final int STATE_IDLE = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSE = 3;
    public static final int STATE_AUTO_COMPLETE = 4;
    public static final int STATE_ERROR = 5;

    public static int FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    public static int NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    /** Set once the user agreed to play on mobile data. */
    public static boolean WIFI_TIP_DIALOG_SHOWED = false;
    /** Remembers where each url stopped and resumes there. */
    public static boolean SAVE_PROGRESS = true;

    static JZMediaInterface mediaInterface;
    static Jzvd currentJzvd;
    static Jzvd fullscreenJzvd;

    public String url;
    public String title;
    public int screen = SCREEN_NORMAL;
    public int state = STATE_IDLE;
    SurfaceView surfaceView;
    boolean surfaceReady;
    ViewGroup normalParent;
    int normalIndex;
    ViewGroup.LayoutParams normalParams;

    public Jzvd(Context context) {
        this(context, null);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public static void setMediaInterface(JZMediaInterface jzMediaInterface) {
        mediaInterface = jzMediaInterface;
    }

    /** Stops and releases the video that is playing, if any. */
    public static void releaseAllVideos() {
        if (currentJzvd != null) {
            Jzvd jzvd = currentJzvd;
            jzvd.saveProgress();
            currentJzvd = null;
            mediaInterface.release();
            jzvd.setState(STATE_IDLE);
        }
    }

    /** Leaves full screen if a player is in it: returns true then. */
    public static boolean backPress() {
        if (fullscreenJzvd != null) {
            fullscreenJzvd.leaveFullscreen();
            return true;
        }
        return false;
    }

    /** Opens a new player of the given class over the whole screen and plays url in it. */
    public static void startFullscreen(Context context, Class cls, String url, String title) {
        try {
            Jzvd jzvd = (Jzvd) cls.getConstructor(Context.class).newInstance(context);
            jzvd.setUp(url, title, SCREEN_FULLSCREEN);
            jzvd.gotoFullscreen();
            jzvd.startVideo();
        } catch (Exception e) {
            XLog.e(TAG, "startFullscreen: " + e);
        }
    }

    public void setUp(String url, String title, int screen) {
        if (this == currentJzvd) {
            releaseAllVideos();
        }
        this.url = url;
        this.title = title;
        if (fullscreenJzvd != this) {
            // A player in full screen stays there when it is handed the next video.
            this.screen = screen;
        }
        setState(STATE_IDLE);
    }

    /** Makes this the current player and plays url: prepare, then start once prepared. */
    public void startVideo() {
        releaseAllVideos();
        currentJzvd = this;
        mediaInterface.jzvd = this;
        setState(STATE_PREPARING);
        mediaInterface.prepare();
        if (surfaceReady && currentJzvd == this) {
            mediaInterface.setDisplay(surfaceView.getHolder());
        }
    }

    /** A user action on the player; there is no statistics service here, so it is logged. */
    public void onEvent(int type) {
        XLog.i(TAG, "onEvent " + type + " " + url);
    }

    public void onPrepared() {
        if (SAVE_PROGRESS) {
            long position = progress().getLong(url, 0);
            if (position > 0) {
                mediaInterface.seekTo(position);
            }
        }
        mediaInterface.start();
        setState(STATE_PLAYING);
    }

    public void onAutoCompletion() {
        progress().edit().remove(url).apply();
        currentJzvd = null;
        mediaInterface.release();
        setState(STATE_AUTO_COMPLETE);
    }

    public void onError(int what, int extra) {
        currentJzvd = null;
        mediaInterface.release();
        setState(STATE_ERROR);
    }

    /** Tap on the player: pause, resume, or start. */
    protected void togglePlay() {
        if (state == STATE_PLAYING) {
            mediaInterface.pause();
            setState(STATE_PAUSE);
        } else if (state == STATE_PAUSE) {
            mediaInterface.start();
            setState(STATE_PLAYING);
        } else if (state != STATE_PREPARING) {
            startVideo();
        }
    }

    protected void setState(int state) {
        this.state = state;
    }

    public void gotoFullscreen() {
        if (getParent() != null) {
            normalParent = (ViewGroup) getParent();
            normalIndex = normalParent.indexOfChild(this);
            normalParams = getLayoutParams();
            normalParent.removeView(this);
        }
        Activity activity = (Activity) getContext();
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(this,
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        screen = SCREEN_FULLSCREEN;
        fullscreenJzvd = this;
        activity.setRequestedOrientation(FULLSCREEN_ORIENTATION);
    }

    /** Back to the place the player came from; a player opened full screen only is released. */
    public void leaveFullscreen() {
        screen = SCREEN_NORMAL;
        fullscreenJzvd = null;
        ((ViewGroup) getParent()).removeView(this);
        if (normalParent != null) {
            normalParent.addView(this, normalIndex, normalParams);
            normalParent = null;
        } else if (this == currentJzvd) {
            releaseAllVideos();
        }
        ((Activity) getContext()).setRequestedOrientation(NORMAL_ORIENTATION);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The screen holding the full-screen player is gone.
        if (fullscreenJzvd == this) {
            fullscreenJzvd = null;
        }
    }

    private void saveProgress() {
        if (SAVE_PROGRESS && (state == STATE_PLAYING || state == STATE_PAUSE)) {
            progress().edit().putLong(url, mediaInterface.getCurrentPosition()).apply();
        }
    }

    private SharedPreferences progress() {
        return getContext().getSharedPreferences("JZVD_PROGRESS", Context.MODE_PRIVATE);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (currentJzvd == this) {
            mediaInterface.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        if (currentJzvd == this) {
            mediaInterface.setDisplay(null);
        }
    }
}
