/*
 * Handles media-button broadcasts: a press of the headset hook or the play/pause key sends
 * AudioService an ACTION_TOGGLE intent with EXTRA_KEEP_LIST set to true, provided the service has
 * a player with a URL.
 */
package com.bratetra.basecomponet.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import com.bratetra.basecomponet.audioPlayer.AudioService;

/**
 * 耳机按键：按下播放/暂停键时暂停或继续 AudioService 当前的音频
 */
public class MediaIntentReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_MEDIA_BUTTON.equals(intent.getAction())) {
            return;
        }
        KeyEvent event = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // Only the key-down half counts, so one press, which sends both a down and an up, toggles
        // once.
        if (event == null || event.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_HEADSETHOOK || event.getKeyCode() == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE) {
            // Without a player or a URL nothing is loaded, so the press is ignored.
            if (AudioService.getmMediaPlayer() != null && AudioService.getmMediaPlayer().getUrl() != null) {
                Intent toggle = new Intent(context, AudioService.class);
                toggle.setAction(AudioService.ACTION_TOGGLE);
                toggle.putExtra(AudioService.EXTRA_KEEP_LIST, true);
                context.startService(toggle);
            }
        }
    }
}
