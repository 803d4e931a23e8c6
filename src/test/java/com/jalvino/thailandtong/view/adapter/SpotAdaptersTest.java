/*
 * Checks SpotAdapter in a ListView and SpotItemAdapter in a RecyclerView against a scenic with id
 * 7 and four broadcast points parsed from JSON. Each test checks both the views and what the
 * PlayerDevice reports after a tap. point() and media() build the JSON against the test server's
 * base URL, setUp parses it and creates the device with the media of the three points that have
 * audio, and tearDown closes the device.
 */
package com.jalvino.thailandtong.view.adapter;

import static com.bratetra.basecomponet.audioPlayer.PlayerDevice.DURATION;
import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bratetra.basecomponet.audioPlayer.PlayerDevice;
import com.google.gson.Gson;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.TestSupport;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** In a plain activity, as their screen would. */
@RunWith(RobolectricTestRunner.class)
public class SpotAdaptersTest {
    private String base;
    private ScenicDetailBean scenic;
    private PlayerDevice device;
    private Activity activity;

    private String point(int id, String audio) {
        // In the format, %d and %1$d both take id, %s takes base, %b and %3$b both take id == 1,
        // and the last %s takes the audio text. So lock and mustLis are true only for point 1. For
        // example, point(3, "'}") gives 'audios':[{'audio_url':'<base>media/s3.mp3'}], and
        // point(2, null) gives 'audios':[].
        return String.format("{'id':%d,'name':'景点%1$d','intro':'简介%1$d','icon_url':'%simg/s%1$d.png?w=40','lock':%b,"
                + "'mustLis':%3$b,'audios':[%s]}", id, base, id == 1, audio == null ? "" : "{'audio_url':'" + media(id) + audio);
    }

    private String media(int id) {
        return base + "media/s" + id + ".mp3";
    }

    @Before
    public void setUp() {
        base = TestSupport.server().baseUrl();
        // Gson's fromJson reads leniently, so single quotes are accepted. Only point 1 has an
        // audio_count (12), and point 2 has no audio.
        scenic = new Gson().fromJson("{'id':7,'broadcast_points':[" + point(1, "','audio_count':'12'}") + ","
                + point(2, null) + "," + point(3, "'}") + "," + point(4, "'}") + "]}", ScenicDetailBean.class);
        // The device is given the media URLs of points 1, 3 and 4, the points that have audio.
        device = new PlayerDevice(media(1), media(3), media(4));
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        device.close();
    }

    private ViewGroup show(ViewGroup list) {
        activity.setContentView(list);
        // Lets rows lay out and thumbnails load before any assertion reads them.
        TestSupport.settle();
        return list;
    }

    private ViewGroup spots() {
        SpotAdapter adapter = new SpotAdapter(activity, scenic);
        // The parent id 7 matches the scenic id and the "continuously_play_7" preference key used
        // below.
        adapter.setParentId(7);
        adapter.setmSearchList(new ArrayList<>(scenic.getBroadcast_points()));
        ListView list = new ListView(activity);
        list.setAdapter(adapter);
        return show(list);
    }

    private static View view(ViewGroup list, int row, int id) {
        return list.getChildAt(row).findViewById(id);
    }

    private static String text(ViewGroup list, int row, int id) {
        return ((TextView) view(list, row, id)).getText().toString();
    }

    private static Object image(ViewGroup list, int row, int id) {
        return ((ImageView) view(list, row, id)).getDrawable();
    }

    private void play(ViewGroup list, int row) {
        view(list, row, R.id.iv_spot_play).performClick();
        // Runs the device for 1000 after the click so that playing() reflects the tap.
        device.run(1000);
    }

    @Test
    public void eachSpotRowShowsItsSpot() {
        ViewGroup list = spots();
        // Lock, mask and must-listen badge are shown for point 1, whose lock and mustLis are true,
        // and gone for point 2.
        for (int id : new int[]{R.id.iv_lock, R.id.iv_mask, R.id.tv_must_listen}) {
            assertEquals(View.VISIBLE, view(list, 0, id).getVisibility());
            assertEquals(View.GONE, view(list, 1, id).getVisibility());
        }
        // The icon URL asks for w=40, so the loaded bitmap is 40 wide.
        assertEquals(40, ((BitmapDrawable) image(list, 0, R.id.iv_thumbnail)).getBitmap().getWidth());
        // Point 1 shows its audio_count of 12, point 2 shows 0, and then come point 1's name and
        // intro.
        assertEquals("12 0 景点1 简介1", text(list, 0, R.id.tv_spot_play_num) + " " + text(list, 1, R.id.tv_spot_play_num)
                + " " + text(list, 0, R.id.tv_spot_title) + " " + text(list, 0, R.id.tv_spot_content));
    }

    @Test
    public void playTogglesThatSpotsAudioOnly() {
        ViewGroup list = spots();
        // Row 2 is point 3, so its play button plays s3.mp3, and only that row's button turns into
        // an animation.
        play(list, 2);
        assertEquals("s3.mp3", device.playing());
        assertTrue(image(list, 2, R.id.iv_spot_play) instanceof AnimationDrawable);
        assertFalse(image(list, 0, R.id.iv_spot_play) instanceof AnimationDrawable);
        play(list, 2);
        assertNull(device.playing());
        assertFalse(image(list, 2, R.id.iv_spot_play) instanceof AnimationDrawable);
    }

    @Test
    public void withContinuousPlayTheScenicListPlaysFromTheTappedSpotOn() {
        // Turns continuous play on for scenic 7, the parent id that spots() sets.
        activity.getSharedPreferences("smy", 0).edit().putBoolean("continuously_play_7", true).commit();
        ViewGroup list = spots();
        // Three taps on the same row: play, stop, play again.
        play(list, 2);
        play(list, 2);
        play(list, 2);
        // Runs the device for DURATION; the recorded events end with s4.mp3, the spot after the
        // tapped one.
        device.run(DURATION);
        assertEquals("[1 s3.mp3, 2 s3.mp3, 1 s3.mp3, 3 s3.mp3, 1 s4.mp3]", device.events.toString());
    }

    @Test
    public void spotItemsShowTheirPointAndPlayIt() {
        SpotItemAdapter adapter = new SpotItemAdapter(activity, scenic);
        adapter.setData(scenic.getBroadcast_points());
        RecyclerView items = new RecyclerView(activity);
        items.setLayoutManager(new LinearLayoutManager(activity));
        items.setAdapter(adapter);
        show(items);
        assertEquals("景点3", text(items, 2, R.id.tv_museum_spot_name));
        assertEquals(40, ((BitmapDrawable) image(items, 2, R.id.iv_museum_spot_icon)).getBitmap().getWidth());
        // Here the whole item is clickable, not a separate play button.
        items.getChildAt(2).performClick();
        device.run(1000);
        assertEquals("s3.mp3", device.playing());
    }
}
