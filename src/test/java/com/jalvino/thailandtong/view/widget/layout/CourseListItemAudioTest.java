/*
 * Checks two trial audio chapter rows, 7 and 8, in one LinearLayout. Tapping a row should make
 * PlayerDevice play that chapter's file, and only the row whose audio is playing should animate
 * its status icon. The fields are set up again for every test, in the order they are declared.
 */
package com.jalvino.thailandtong.view.widget.layout;

import static com.bratetra.basecomponet.audioPlayer.PlayerDevice.DURATION;
import static org.junit.Assert.*;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.widget.LinearLayout;

import com.bratetra.basecomponet.audioPlayer.PlayerDevice;
import com.google.gson.Gson;
import com.jalvino.thailandtong.TestSupport;
import com.jalvino.thailandtong.model.bean.response.ChapterBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** In a plain activity, as their screen would. */
@RunWith(RobolectricTestRunner.class)
public class CourseListItemAudioTest {
    private final String base = TestSupport.server().baseUrl();
    /**
     * Must come after base, because media() reads base; declared the other way round, the URLs
     * would start with "null".
     */
    private final PlayerDevice device = new PlayerDevice(media(7), media(8));
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final LinearLayout rows = new LinearLayout(activity);

    private String media(int id) {
        return base + "media/chapter_" + id + ".mp3";
    }

    private CourseListItem row(int id) {
        // The last argument is the same fromCourseDetail flag as in CourseListItemTest; false
        // makes a tap play in place instead of opening the chapter screen.
        CourseListItem row = new CourseListItem(activity, 0, false);
        // is_trial '1' lets the row play; a chapter that is not a trial only toasts.
        row.setData(new Gson().fromJson("{'id':'" + id + "','is_trial':'1','media_type':'audio','media_url':'"
                + media(id) + "'}", ChapterBean.class), "501");
        rows.addView(row);
        return row;
    }

    private String tap(CourseListItem row) {
        row.ll_main.performClick();
        device.run(1000);
        return device.playing();
    }

    private static boolean animated(CourseListItem row) {
        return row.iv_play_status.getDrawable() instanceof AnimationDrawable;
    }

    @Test
    public void trialAudioPlaysAndStopsAndEachRowFollowsThePlayer() {
        CourseListItem seven = row(7), eight = row(8);
        activity.setContentView(rows);
        assertEquals("chapter_7.mp3", tap(seven));
        assertTrue(animated(seven));
        // Tapping chapter 8 takes over the player, so chapter 7's icon stops animating.
        assertEquals("chapter_8.mp3", tap(eight));
        assertFalse(animated(seven));
        assertTrue(animated(eight));
        // Tapping the row that is playing stops it.
        assertNull(tap(eight));
        assertFalse(animated(eight));
        tap(seven);
        // Lets chapter 7 play to its end; afterwards nothing is playing and its icon is still.
        device.run(DURATION);
        assertNull(device.playing());
        assertFalse(animated(seven));
        device.close();
    }
}
