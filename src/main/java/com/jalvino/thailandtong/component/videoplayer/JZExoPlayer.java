/*
 * Connects the jzvd view's engine interface to a MediaPlayer. prepare builds a fresh player for
 * jzvd.url and starts asynchronous preparation, the player's prepared, completion and error
 * callbacks are forwarded to jzvd, and the control methods act on the current player. The single
 * mediaPlayer field is null before prepare and after release, so every control call checks it
 * first.
 */
package com.jalvino.thailandtong.component.videoplayer;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.fmmodule.view.jzvd.JZMediaInterface;

/**
 * Player engine of the video views. ExoPlayer is not available here, so it plays through the
 * platform's MediaPlayer; its callbacks arrive on the main thread, where it is created.
 */
public class JZExoPlayer extends JZMediaInterface implements MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {
    private static final String TAG = "JZExoPlayer";
    private MediaPlayer mediaPlayer;

    @Override
    public void prepare() {
        // Frees any earlier player before the field is replaced.
        release();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        try {
            mediaPlayer.setDataSource(jzvd.url);
            // prepareAsync returns at once; playback waits for onPrepared, which hands on to
            // jzvd.onPrepared.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            XLog.e(TAG, "prepare " + jzvd.url + ": " + e);
            // A failure in setDataSource or prepareAsync takes the same path as a player error, so
            // jzvd gets one onError with MEDIA_ERROR_UNKNOWN and extra 0.
            onError(mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    @Override
    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Nulling the field turns later calls into no-ops instead of calls on a released
            // player.
            mediaPlayer = null;
        }
    }

    @Override
    public void seekTo(long time) {
        if (mediaPlayer != null) {
            // The long millisecond position is cast to int because MediaPlayer.seekTo takes an
            // int.
            mediaPlayer.seekTo((int) time);
        }
    }

    @Override
    public long getCurrentPosition() {
        // Gives 0 when there is no player.
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(holder);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        jzvd.onPrepared();
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        jzvd.onAutoCompletion();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        XLog.e(TAG, "error " + what + "/" + extra);
        jzvd.onError(what, extra);
        // Returning true marks the error as handled, so MediaPlayer does not also call
        // onCompletion.
        return true;
    }
}
