/*
 * Drives AudioService through AudioPlayManager, using PlayerDevice to deliver the started service
 * intents and advance the main looper by simulated time. PlayerDevice registers media info only
 * for A and B, and records each AudioEvent as "code file", dropping an event equal to the one
 * before it. The assertions check that sequence and what is playing at the end.
 */
package com.bratetra.basecomponet.audioPlayer;

import static com.bratetra.basecomponet.audioPlayer.PlayerDevice.DURATION;
import static com.bratetra.basecomponet.audioPlayer.PlayerDevice.audios;
import static org.junit.Assert.*;

import android.app.Activity;

import com.bratetra.basecomponet.audioPlayer.audio.AudioPlayManager;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AudioServiceTest {
    /**
     * BROKEN never gets media info, unlike A and B, which is what makes it the unplayable entry.
     */
    private static final String A = "http://m/a.mp3", B = "http://m/b.mp3", BROKEN = "http://m/404.mp3";
    private final PlayerDevice device = new PlayerDevice(A, B);
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void tearDown() {
        device.close();
    }

    private void command(String action, String url) {
        // Sends a one-audio command for the url, then runs 1000 ms so that it takes effect before
        // the next step.
        AudioPlayManager.play(activity, action, audios(url).get(0), false);
        device.run(1000);
    }

    @Test
    public void aListPlaysInOrderSkipsAnUnplayableAudioAndASinglePlayDropsIt() {
        AudioPlayManager.playList(activity, audios(A, BROKEN, B));
        // Long enough for A to play through, BROKEN to be skipped and B to play through, with 1000
        // ms to spare.
        device.run(2 * DURATION + 1000);
        assertEquals(B, SharedPreference.getLastPlayedVoice().getAudioUrl());
        AudioPlayManager.playList(activity, audios(A, B));
        device.run(1000);
        command("play", B);
        // A full DURATION after the single play of B, so it has finished and nothing is left
        // playing.
        device.run(DURATION);
        assertEquals("[1 a.mp3, 3 a.mp3, 3 404.mp3, 1 b.mp3, 3 b.mp3, 1 a.mp3, 2 a.mp3, 1 b.mp3, 3 b.mp3]",
                device.events.toString());
        assertNull(device.playing());
    }

    @Test
    public void commandsOnTheLoadedAudioPauseAndResumeIt() {
        command("play", A);
        command("play", A);
        // A stop for an audio other than the loaded one leaves A playing.
        command("stop", B);
        assertEquals("a.mp3", device.playing());
        command("toggle", A);
        command("stop", A);
        assertNull(device.playing());
        command("toggle", A);
        // 4000 ms is the three 1000 ms runs while A played before the first toggle paused it, plus
        // the one run after this toggle, so it resumed from 3000 instead of restarting.
        assertEquals(4000, AudioService.getmMediaPlayer().getCurrentPosition());
        command("stop", A);
        assertEquals("[1 a.mp3, 2 a.mp3, 1 a.mp3, 2 a.mp3]", device.events.toString());
    }
}
