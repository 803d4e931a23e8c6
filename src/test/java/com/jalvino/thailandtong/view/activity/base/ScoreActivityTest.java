/*
 * Checks the rating prompt's three buttons for a logged-in user, with a Posted subscriber on the
 * default EventBus recording the events posted. tap() clicks a view and returns the next started
 * intent, or null. Later stores a time and closes without scoring. Rate and feedback each mark the
 * app as scored, post their events and close. When logged out, both buttons open the login screen,
 * keep the prompt open and post nothing.
 */
package com.jalvino.thailandtong.view.activity.base;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.jalvino.thailandtong.AccountSupport;
import com.jalvino.thailandtong.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class ScoreActivityTest {

    private final AccountSupport.Posted posted = new AccountSupport.Posted();
    private ScoreActivity activity;

    @Before
    public void setUp() {
        AccountSupport.login(12, "zhangsan");
        activity = Robolectric.setupActivity(ScoreActivity.class);
        EventBus.getDefault().register(posted);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(posted);
    }

    private Intent tap(int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    private boolean scoredAndClosed() {
        // Both halves are needed: the score flag could be set while the prompt stays open.
        return SharedPreference.isScored(activity) && activity.isFinishing();
    }

    @Test
    public void laterSavesTheTimeAndCloses() {
        tap(R.id.tv_exit);
        // Read directly from the smy preferences; any stored time above 0 means it was saved.
        assertTrue(activity.getSharedPreferences("smy", 0).getLong("un_score_time", 0) > 0);
        assertFalse(SharedPreference.isScored(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void rateAndFeedbackNeedLoginAndKeepThePrompt() {
        AccountSupport.logout();
        assertEquals("LoginActivity", AccountSupport.screen(tap(R.id.tv_score)));
        assertEquals("LoginActivity", AccountSupport.screen(tap(R.id.tv_comment)));
        assertFalse(SharedPreference.isScored(activity) || activity.isFinishing());
        assertTrue(posted.events.isEmpty());
    }

    @Test
    public void rateMarksScoredAndOpensTheMarketOrToasts() {
        Intent market = tap(R.id.tv_score);
        // The market URI carries the app's package id.
        assertEquals(Intent.ACTION_VIEW + " market://details?id=com.jalvino.thailandtong", market.getAction() + " " + market.getData());
        assertEquals("[UpdateMineScoreEvent]", posted.events.toString());
        assertTrue(scoredAndClosed());
        // A new prompt is needed because the first one has finished.
        activity = Robolectric.setupActivity(ScoreActivity.class);
        // checkActivities(true) makes Robolectric refuse intents that no activity resolves, so the
        // market launch fails and the fallback toast shows.
        shadowOf(activity.getApplication()).checkActivities(true);
        tap(R.id.tv_score);
        assertEquals("Couldn't launch the market !", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void feedbackMarksScoredAndAsksForTheFeedbackScreen() {
        tap(R.id.tv_comment);
        // Feedback posts its open event before the score update.
        assertEquals("[OpenFeedBackEvent, UpdateMineScoreEvent]", posted.events.toString());
        assertTrue(scoredAndClosed());
    }
}
