/*
 * Checks a trial video chapter row in three cases. Built for course detail, a tap opens
 * ChapterDetailActivity on the chapter and album "501". Otherwise a trial chapter plays full
 * screen in MyJzvdStd, while a chapter that is not a trial only toasts. When its screen closes,
 * the row leaves the default EventBus. row() parses one chapter, binds it and makes it the
 * activity's whole content.
 */
package com.jalvino.thailandtong.view.widget.layout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetra.fmmodule.view.custom.MyJzvdStd;
import com.bratetra.fmmodule.view.jzvd.Jzvd;
import com.google.gson.Gson;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.TestSupport;
import com.jalvino.thailandtong.model.bean.response.ChapterBean;
import com.jalvino.thailandtong.view.activity.course.ChapterDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

/** Chapter rows, in a plain activity as their screen would hold them. */
@RunWith(RobolectricTestRunner.class)
public class CourseListItemTest {

    private ActivityController<Activity> controller;
    private Activity host;

    @Before
    public void setUp() {
        TestSupport.server();
        // Every media source reports a duration of 1000 and a preparation delay of 0, so the video
        // player can reach STATE_PLAYING after one idle.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        controller = Robolectric.buildActivity(Activity.class).setup();
        host = controller.get();
    }

    private CourseListItem row(boolean fromCourseDetail, String trial) {
        CourseListItem row = new CourseListItem(host, 0, fromCourseDetail);
        row.setData(new Gson().fromJson("{\"id\":\"8\",\"audio_id\":\"9008\",\"title\":\"第二讲 罗马与拜占庭\",\"is_trial\":\""
                + trial + "\",\"media_type\":\"video\",\"media_url\":\"" + TestSupport.server().baseUrl()
                + "media/chapter_8.mp4\"}", ChapterBean.class), "501");
        // setContentView replaces the content, so a second row() call swaps the first row out.
        host.setContentView(row);
        return row;
    }

    @Test
    public void inCourseDetailTheRowOpensTheChapterPlayerOnItsChapter() {
        CourseListItem row = row(true, "1");
        // In course detail the trial tag stays hidden even though is_trial is "1".
        assertEquals(View.GONE, row.findViewById(R.id.tv_trial_tag).getVisibility());
        row.findViewById(R.id.ll_main).performClick();
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(ChapterDetailActivity.class.getName(), intent.getComponent().getClassName());
        // "501" is the album id passed to setData, sent on as the album_id extra.
        assertEquals("501", intent.getStringExtra("album_id"));
        // Starts the real ChapterDetailActivity with that intent to check it shows this chapter's
        // title, then destroys it.
        ActivityController<ChapterDetailActivity> player = Robolectric.buildActivity(ChapterDetailActivity.class, intent).setup();
        TestSupport.settle();
        assertEquals("第二讲 罗马与拜占庭",
                ((TextView) player.get().findViewById(R.id.tv_audio_title)).getText().toString());
        player.pause().stop().destroy();
    }

    @Test
    public void aTrialVideoPlaysFullScreenAndANonTrialChapterToasts() {
        CourseListItem row = row(false, "1");
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_trial_tag).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_video_tag).getVisibility());
        row.findViewById(R.id.ll_main).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = host.findViewById(android.R.id.content);
        // The full-screen player is the last view added to the content.
        MyJzvdStd player = (MyJzvdStd) content.getChildAt(content.getChildCount() - 1);
        assertEquals(Jzvd.SCREEN_FULLSCREEN, player.screen);
        // The URL played is the chapter's media_url with a uuid query added.
        assertTrue(player.url.endsWith("chapter_8.mp4?uuid=2222"));
        assertEquals(Jzvd.STATE_PLAYING, player.state);
        assertEquals("第二讲 罗马与拜占庭", ((TextView) player.findViewById(R.id.jz_title)).getText().toString());
        // Leaves full screen before the next row() replaces the content.
        player.leaveFullscreen();

        // is_trial "0": the tap only toasts 非试听节目.
        row(false, "0").findViewById(R.id.ll_main).performClick();
        assertEquals("非试听节目", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRowLeavesTheBusWhenItsScreenCloses() {
        CourseListItem row = row(false, "1");
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(row));
    }
}
