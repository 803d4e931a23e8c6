/*
 * Checks the gallery's audio button against a PlayerDevice built with two track URLs from the test
 * server, this painting's and another one. The bean is minimal JSON with the audio URL and a
 * length of 03:20. device.run lets the given milliseconds of playback and animation pass, and
 * tap() clicks the button and then runs 2.5 seconds. Both time views and both icons are read
 * together, so every check covers each pair.
 */
package com.jalvino.thailandtong.view.activity.bao;

import static com.bratetra.basecomponet.audioPlayer.PlayerDevice.DURATION;
import static org.junit.Assert.*;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;

import com.bratetra.basecomponet.audioPlayer.PlayerDevice;
import com.bratetra.basecomponet.audioPlayer.audio.AudioPlayManager;
import com.google.gson.Gson;
import com.jalvino.thailandtong.TestSupport;
import com.jalvino.thailandtong.model.bean.response.BaoBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PaintingGalleryAudioTest {
    private String painting, other;
    private PlayerDevice device;
    private PaintingGalleryActivity gallery;

    @Before
    public void setUp() {
        String base = TestSupport.server().baseUrl();
        painting = base + "media/starry.mp3";
        other = base + "media/chapter_7.mp3";
        device = new PlayerDevice(painting, other);
        BaoBean bean = new Gson().fromJson("{'img_width':'600','img_height':'480','content':'','audio_url':'" + painting
                + "','audio_time':'03:20','date':{'current_day':'2026-12-17'}}", BaoBean.class);
        gallery = Robolectric.buildActivity(PaintingGalleryActivity.class, new Intent().putExtra("bean", bean)).setup().get();
        device.run(3000); // the opening animation
    }

    @After
    public void tearDown() {
        device.close();
    }

    private void tap() {
        gallery.layout_audio.performClick();
        device.run(2500);
    }

    private boolean animated() {
        return gallery.iv_audio.getDrawable() instanceof AnimationDrawable
                && gallery.iv_audio2.getDrawable() instanceof AnimationDrawable;
    }

    private String times() {
        return gallery.tv_time.getText() + " " + gallery.tv_time2.getText();
    }

    @Test
    public void tapPlaysWithAnimationCountsDownAndTheEndRestoresTheLength() {
        tap();
        assertEquals("starry.mp3", device.playing());
        assertTrue(animated());
        assertEquals("03:18 03:18", times());
        // Running the track's full duration reaches its end, which stops the animation and
        // restores the full length in both views.
        device.run(DURATION);
        assertFalse(animated());
        assertEquals("03:20 03:20", times());
    }

    @Test
    public void stopStopsThisPaintingsAudioOnly() {
        tap();
        // A second tap stops playback, leaving nothing playing and no animation.
        tap();
        assertNull(device.playing());
        assertFalse(animated());
        tap();
        // Another track is started through the shared play manager. The next tap on this
        // painting's button then clears only this painting's animation and leaves the other track
        // playing.
        AudioPlayManager.play(gallery, "play", 5, 5, 5, -100, 7, "", "", "", "", other, 4);
        device.run(1000);
        tap();
        assertFalse(animated());
        assertEquals("chapter_7.mp3", device.playing());
    }
}
