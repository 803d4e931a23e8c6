/*
 * Plays one explanation audio at a time in a single shared AudioPlayer, driven by command Intents
 * through onStartCommand and handleCommand. Preparing is asynchronous: start resets the player and
 * calls prepareAsync, and onPrepared starts playback only if playWhenReady is still set, so a
 * pause during preparation is kept. While audio plays, the progress runnable posts PLAY_PLAYING
 * every second on the main looper. Completion and errors both end the current audio and take the
 * next one from playList, so a list keeps going past an item that fails.
 */
package com.bratetra.basecomponet.audioPlayer;

import android.app.Service;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.bratetra.basecomponet.audioPlayer.audio.AudioEvent;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;

import java.io.IOException;
import java.util.ArrayList;

import de.greenrobot.event.EventBus;

/**
 * 讲解音频的播放服务。Intent 的 action 是命令："play"、"stop"、"toggle"（extra "audio"：ExplainAudioBean，
 * "keep_list"：连续播放的列表是否保留），"play_list"（extra "audio_list"：依次播放的 ArrayList）。
 * 播放状态以 AudioEvent 发出：开始播放及播放中每秒 PLAY_PLAYING，暂停 PLAY_PAUSE，播完 PLAY_END。
 */
public class AudioService extends Service implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private static final String TAG = "AudioService";
    public static final String ACTION_PLAY = "play";
    public static final String ACTION_STOP = "stop";
    public static final String ACTION_TOGGLE = "toggle";
    public static final String ACTION_PLAY_LIST = "play_list";
    public static final String EXTRA_AUDIO = "audio";
    public static final String EXTRA_AUDIO_LIST = "audio_list";
    public static final String EXTRA_KEEP_LIST = "keep_list";
    private static final long PROGRESS_INTERVAL = 1000;

    /**
     * Static so AudioPlayButton can check what is playing; it is null before onCreate and after
     * onDestroy.
     */
    public static AudioPlayer mMediaPlayer;

    private ExplainAudioBean curBean;
    private final ArrayList<ExplainAudioBean> playList = new ArrayList<>(); //当前音频之后要连续播放的
    /**
     * True only from onPrepared until the next reset or error, the span in which the player may be
     * started or paused.
     */
    private boolean prepared;
    /**
     * The state wanted while preparing; onPrepared starts playback only when it is true.
     */
    private boolean playWhenReady;
    private Handler handler;
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                post(AudioEvent.PLAY_PLAYING);
                // Reposts itself each second while the player plays; once playback stops, the next
                // run posts nothing and the chain ends.
                handler.postDelayed(this, PROGRESS_INTERVAL);
            }
        }
    };

    /**
     * 记住当前音频地址的播放器
     */
    public static class AudioPlayer extends MediaPlayer {
        private String url;

        @Override
        public void setDataSource(String path) throws IOException {
            super.setDataSource(path);
            // Stored after the super call, so a path that throws is not recorded.
            url = path;
        }

        @Override
        public void reset() {
            super.reset();
            // Clearing the URL makes the next handleCommand treat every bean as a different audio.
            url = null;
        }

        public String getUrl() {
            return url;
        }
    }

    public static AudioPlayer getmMediaPlayer() {
        return mMediaPlayer;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The progress runnable runs on the main looper.
        handler = new Handler(Looper.getMainLooper());
        mMediaPlayer = new AudioPlayer();
        mMediaPlayer.setOnPreparedListener(this);
        mMediaPlayer.setOnCompletionListener(this);
        mMediaPlayer.setOnErrorListener(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            @SuppressWarnings("unchecked")
            ArrayList<ExplainAudioBean> list = (ArrayList<ExplainAudioBean>) intent.getSerializableExtra(EXTRA_AUDIO_LIST);
            handleCommand(intent.getAction(), (ExplainAudioBean) intent.getSerializableExtra(EXTRA_AUDIO), list,
                    intent.getBooleanExtra(EXTRA_KEEP_LIST, false));
        }
        // START_NOT_STICKY: a killed service is not restarted with a null Intent.
        return START_NOT_STICKY;
    }

    /**
     * A command for another URL than the loaded one starts that audio ("stop" does nothing); for the
     * loaded URL "play" resumes, "stop" pauses and "toggle" does either. bean null means the loaded audio.
     */
    public void handleCommand(String action, ExplainAudioBean bean, ArrayList<ExplainAudioBean> list, boolean keepList) {
        XLog.i(TAG, action + " " + (bean == null ? "current" : bean.getAudioUrl()));
        // A list command replaces the whole queue and starts the first item; for example, [A, B,
        // C] starts A and leaves [B, C] for onCompletion.
        if (ACTION_PLAY_LIST.equals(action)) {
            playList.clear();
            if (list != null) {
                playList.addAll(list);
            }
            if (!playList.isEmpty()) {
                start(playList.remove(0));
            }
            return;
        }
        // A single command drops any queued list unless keepList is set.
        if (!keepList) {
            playList.clear();
        }
        String url = mMediaPlayer.getUrl();
        // same is true when an audio is loaded and the bean is null or has the loaded URL; with
        // nothing loaded it is false, so a null bean then does nothing.
        boolean same = url != null && (bean == null || url.equals(bean.getAudioUrl()));
        if (!same) {
            if (bean != null && !ACTION_STOP.equals(action)) {
                start(bean);
            }
        } else if (isPlayingNow() && !ACTION_PLAY.equals(action)) {
            pause();
        } else if (!isPlayingNow() && !ACTION_STOP.equals(action)) {
            resume();
        }
    }

    private boolean isPlayingNow() {
        // Before onPrepared the player cannot be playing yet, so the wanted state stands in for
        // it.
        return prepared ? mMediaPlayer.isPlaying() : playWhenReady;
    }

    private void start(ExplainAudioBean bean) {
        handler.removeCallbacks(progress);
        // The outgoing audio gets PLAY_PAUSE with the old curBean, since curBean changes on the
        // next line, so its button stops.
        if (curBean != null && isPlayingNow()) {
            post(AudioEvent.PLAY_PAUSE);
        }
        curBean = bean;
        prepared = false;
        playWhenReady = true;
        SharedPreference.saveLastPlayedVoice(bean);
        try {
            mMediaPlayer.reset();
            mMediaPlayer.setDataSource(bean.getAudioUrl());
            mMediaPlayer.prepareAsync();
        } catch (Exception e) {
            // Any failure to set the source or prepare goes through onError, which resets the
            // player and moves on to the next list item.
            onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void resume() {
        if (prepared) {
            mMediaPlayer.start();
            onStarted();
        } else {
            // Still preparing, so onPrepared will start it.
            playWhenReady = true;
        }
    }

    private void pause() {
        playWhenReady = false;
        handler.removeCallbacks(progress);
        if (prepared) {
            // MediaPlayer does not allow pause before it is prepared, so the player is only paused
            // once prepared.
            mMediaPlayer.pause();
        }
        post(AudioEvent.PLAY_PAUSE);
    }

    private void onStarted() {
        post(AudioEvent.PLAY_PLAYING);
        // Removing first keeps a single progress chain even when onStarted runs twice.
        handler.removeCallbacks(progress);
        handler.postDelayed(progress, PROGRESS_INTERVAL);
    }

    private void post(int code) {
        // Every event carries curBean, so listeners can tell which audio it is about.
        EventBus.getDefault().post(new AudioEvent(code, curBean));
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (playWhenReady) {
            mp.start();
            onStarted();
        }
    }

    /**
     * Ends the audio and goes on with the next one of the list.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        handler.removeCallbacks(progress);
        playWhenReady = false;
        post(AudioEvent.PLAY_END);
        if (!playList.isEmpty()) {
            start(playList.remove(0));
        }
    }

    /**
     * An audio that can't be played counts as ended.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        XLog.e(TAG, "error " + what + "/" + extra + " playing " + (curBean == null ? null : curBean.getAudioUrl()));
        prepared = false;
        // Resetting returns the player to idle so that the next start can set a new source; it
        // also clears the stored URL.
        mp.reset();
        onCompletion(mp);
        // Returning true tells MediaPlayer the error is handled, so it does not call onCompletion
        // a second time.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(progress);
        mMediaPlayer.release();
        // Set to null so that AudioPlayButton sees no player once the service is gone.
        mMediaPlayer = null;
    }
}
