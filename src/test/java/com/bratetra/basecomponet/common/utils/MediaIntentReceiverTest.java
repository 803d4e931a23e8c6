/*
 * Checks that headset-hook media-button broadcasts pause and then resume a two-track list started
 * through AudioPlayManager, and that the list carries on to its second track afterwards.
 * PlayerDevice's clock is advanced by hand, and the test compares its ordered event log as one
 * string.
 */
package com.bratetra.basecomponet.common.utils;

import static com.bratetra.basecomponet.audioPlayer.PlayerDevice.DURATION;
import static com.bratetra.basecomponet.audioPlayer.PlayerDevice.audios;
import static org.junit.Assert.*;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import com.bratetra.basecomponet.audioPlayer.PlayerDevice;
import com.bratetra.basecomponet.audioPlayer.audio.AudioPlayManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaIntentReceiverTest {
    private static final String A = "http://m/a.mp3", B = "http://m/b.mp3";
    private final PlayerDevice device = new PlayerDevice(A, B);
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    /**
     * One press is an ACTION_DOWN broadcast followed by an ACTION_UP broadcast. Running the device
     * for 1000 ms afterwards lets the receiver's effect show before the caller asserts.
     */
    private void press() {
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            activity.sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                    .putExtra(Intent.EXTRA_KEY_EVENT, new KeyEvent(action, KeyEvent.KEYCODE_HEADSETHOOK)));
        }
        device.run(1000);
    }

    @Test
    public void theHeadsetButtonTogglesTheAudioThatPlaysAndItsListGoesOn() {
        AudioPlayManager.playList(activity, audios(A, B));
        device.run(1000);
        press();
        assertNull(device.playing());
        press();
        // Running the device for DURATION lets the resumed first track end, so the list moves on
        // and logs the final "1 b.mp3" entry.
        device.run(DURATION);
        assertEquals("[1 a.mp3, 2 a.mp3, 1 a.mp3, 3 a.mp3, 1 b.mp3]", device.events.toString());
        device.close();
    }
}
