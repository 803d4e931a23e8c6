package com.bratetra.basecomponet.audioPlayer;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.bratetra.basecomponet.audioPlayer.audio.AudioEvent;
import com.bratetra.basecomponet.audioPlayer.audio.AudioPlayManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The device for audio tests: its media (03:20.5 long, so the time left shown each second is whole), the
 * AudioService run with the commands the app starts, and the AudioEvents posted ("code file", no repeats).
 */
public class PlayerDevice {
    public static final int DURATION = 200500;
    public final List<String> events = new ArrayList<>();
    private final ServiceController<AudioService> service = Robolectric.buildService(AudioService.class).create();

    public PlayerDevice(String... urls) {
        for (String url : urls) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(DURATION, 0));
        }
        EventBus.getDefault().register(this);
    }

    public static ArrayList<ExplainAudioBean> audios(String... urls) {
        ArrayList<ExplainAudioBean> list = new ArrayList<>();
        for (String url : urls) {
            list.add(new ExplainAudioBean(1, 7, 0, 0, 3, "", "", "", "", url, AudioPlayManager.TYPE_SCENIC));
        }
        return list;
    }

    public void onEvent(AudioEvent event) {
        String text = event.getCode() + " " + file(event.getExplainAudioBean().getAudioUrl());
        if (events.isEmpty() || !events.get(events.size() - 1).equals(text)) {
            events.add(text);
        }
    }

    /** Hands the started commands to the service, then lets the player and the app run for ms. */
    public void run(long ms) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent command;
        while ((command = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
            service.withIntent(command).startCommand(0, 0);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static String file(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /** The file that plays, or null. */
    public String playing() {
        return AudioService.getmMediaPlayer().isPlaying() ? file(AudioService.getmMediaPlayer().getUrl()) : null;
    }

    public void close() {
        EventBus.getDefault().unregister(this);
        service.destroy();
    }
}
