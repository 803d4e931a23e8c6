/*
 * Exercises SMYActivityManager's popups (home activity, login activity, rating prompt and red
 * packet) from a bare Activity, with the test server answering and time advanced on Robolectric's
 * main looper. Each test triggers a check, lets network work settle, moves the looper clock
 * forward a set number of seconds, then reads the next started activity to see whether a popup
 * opened. setUp resets the static flags on MyApplication and Constants because the popups depend
 * on them and the manager clears at least isShowMainActivity. A second check within a test
 * therefore opens nothing.
 */
package com.jalvino.thailandtong.presenter.user;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.download.core.Constants;
import com.jalvino.thailandtong.AccountSupport;
import com.jalvino.thailandtong.MyApplication;
import com.jalvino.thailandtong.TestSupport;
import com.jalvino.thailandtong.component.utils.base.ACache;
import com.jalvino.thailandtong.model.bean.response.CheckLoginActResponse;
import com.jalvino.thailandtong.model.bean.response.MainActivityResponse;
import com.jalvino.thailandtong.model.bean.response.RedPacketResponse;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The home screen's popups, from a plain activity standing for it. */
@RunWith(RobolectricTestRunner.class)
public class SMYActivityManagerTest {

    private Activity activity;
    private SMYActivityManager manager;

    @Before
    public void setUp() {
        TestSupport.server();
        AccountSupport.logout();
        MyApplication.isShowMainActivity = true;
        MyApplication.isShowRedPacket = true;
        Constants.isInAIActiivty = false;
        activity = Robolectric.setupActivity(Activity.class);
        manager = new SMYActivityManager(activity);
    }

    /** Lets the requests finish, then the given seconds pass; the screen opened, or null. */
    private Intent after(long seconds) {
        TestSupport.settle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
        // getNextStartedActivity consumes the intent, so a later call returns only an activity
        // started after this one.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void homePopupOpensAfterItsIntervalOnce() {
        manager.checkActivity();
        // The test waits for the image before advancing the clock; 29 seconds then open nothing,
        // one more second opens the popup, and its data's interval is 30.
        AccountSupport.until(() -> manager.mbitmap != null);
        assertNull(after(29));
        Intent popup = after(1);
        assertEquals("ActivityInfoActivity", AccountSupport.screen(popup));
        assertEquals(30, ((MainActivityResponse.Result) popup.getSerializableExtra("data")).getInterval());
        assertNotNull(ACache.get().getAsBitmap("activityImage"));
        // A second check after the popup was shown opens nothing, even 60 seconds later.
        manager.checkActivity();
        assertNull(after(60));
    }

    @Test
    public void homePopupIsDroppedInTheAiScreen() {
        // With the AI-screen flag set, the popup is dropped and the show flag is cleared. The flag
        // is restored at the end because it is static and would leak into other tests.
        Constants.isInAIActiivty = true;
        manager.checkActivity();
        AccountSupport.until(() -> manager.mbitmap != null);
        assertNull(after(30));
        assertFalse(MyApplication.isShowMainActivity);
        Constants.isInAIActiivty = false;
    }

    @Test
    public void loginPopupOpensOnceForALoggedInUser() {
        manager.checkLoginActivity();
        // Logged out, the check opens nothing.
        assertNull(after(0));
        AccountSupport.login(14, "wangwu");
        manager.checkLoginActivity();
        // The login popup has no delay, so the wait is for the start itself rather than for clock
        // time.
        AccountSupport.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent popup = after(0);
        assertEquals("LoginActActivity", AccountSupport.screen(popup));
        CheckLoginActResponse.Result data = (CheckLoginActResponse.Result) popup.getSerializableExtra("data");
        assertTrue(data.getActivity_image_url().contains("/img/act_login"));
        assertNotNull(ACache.get().getAsBitmap("loginActivity"));
        manager.checkLoginActivity();
        assertNull(after(0));
    }

    @Test
    public void ratingPromptAfterSixtySecondsUnlessScored() {
        // 50 seconds since startup is below the threshold and opens nothing; 61 seconds is past
        // 60, so the second check opens the rating screen.
        MyApplication.startup_timestamp = System.currentTimeMillis() - 50000;
        manager.checkScore();
        assertNull(after(0));
        MyApplication.startup_timestamp = System.currentTimeMillis() - 61000;
        manager.checkScore();
        assertEquals("ScoreActivity", AccountSupport.screen(after(0)));
        // Once scored, no further prompt opens.
        SharedPreference.saveScored(activity, true);
        manager.checkScore();
        assertNull(after(0));
    }

    @Test
    public void redPacketThreeMinutesAfterANonEmptyAnswerOnce() {
        // User 13 gets no packet even after 180 seconds; the test name ties this to an empty
        // answer from the server.
        AccountSupport.login(13, "lisi");
        manager.checkRedPacket();
        assertNull(after(180));
        AccountSupport.login(12, "zhangsan");
        manager.checkRedPacket();
        // A delayed task on the main looper means the packet timer has started, so the 179 plus 1
        // seconds below are counted from it.
        AccountSupport.until(() -> shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime().toMillis() > 0);
        assertNull(after(179));
        Intent packet = after(1);
        assertEquals("RedPacketActivity", AccountSupport.screen(packet));
        RedPacketResponse.Result data = (RedPacketResponse.Result) packet.getSerializableExtra("data");
        assertEquals("新人红包 HB12SMY", data.getTitle() + " " + data.getCode());
        // A second check opens nothing.
        manager.checkRedPacket();
        assertNull(after(180));
    }
}
