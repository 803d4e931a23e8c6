/*
 * An ImageView that shows an animated icon while its own audio plays and a gray play icon
 * otherwise. initPlaying sets the audio the button stands for and reads the current state from
 * AudioService's player and the last played audio stored in SharedPreference. While the view is
 * attached to a window it is subscribed on the default EventBus, and each AudioEvent can change
 * the icon.
 */
package com.bratetra.basecomponet.audioPlayer;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bratetra.basecomponet.R;
import com.bratetra.basecomponet.audioPlayer.audio.AudioEvent;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;

import de.greenrobot.event.EventBus;

/**
 * 播放按钮：显示它的音频（类型 type、地址 url，与 ExplainAudioBean 的 iconUrl 对应）是否正在播放，
 * 在窗口上时跟随 AudioEvent 更新。
 */
public class AudioPlayButton extends ImageView {
    private int type;
    private String url;
    private boolean playing;

    public AudioPlayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void initPlaying(int type, String url) {
        this.type = type;
        this.url = url;
        setPlaying(AudioService.getmMediaPlayer() != null && AudioService.getmMediaPlayer().isPlaying()
                && isMine(SharedPreference.getLastPlayedVoice()));
    }

    private boolean isMine(ExplainAudioBean bean) {
        // Both type and icon URL must match; for example, type 3 with the same iconUrl matches,
        // but the same iconUrl with type 4 does not.
        return bean != null && bean.getType() == type && url != null && url.equals(bean.getIconUrl());
    }

    private void setPlaying(boolean playing) {
        this.playing = playing;
        if (playing) {
            // The drawable is set first and then cast, so audio_play_anim has to be an
            // animation-list drawable.
            setImageResource(R.drawable.audio_play_anim);
            ((AnimationDrawable) getDrawable()).start();
        } else {
            setImageResource(R.mipmap.icon_play_gray);
        }
    }

    /**
     * Another audio that starts playing shows this one as stopped. The icon only changes with the state,
     * so the PLAY_PLAYING sent every second does not restart the animation.
     */
    public void onEventMainThread(AudioEvent audioEvent) {
        boolean mine = isMine(audioEvent.getExplainAudioBean());
        if (mine || audioEvent.getCode() == AudioEvent.PLAY_PLAYING) {
            // For example, PLAY_PLAYING for another audio gives false and stops this icon,
            // PLAY_PAUSE for another audio is ignored, and PLAY_END for this audio gives false.
            boolean nowPlaying = mine && audioEvent.getCode() == AudioEvent.PLAY_PLAYING;
            if (nowPlaying != playing) {
                setPlaying(nowPlaying);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus throws when the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }
}
