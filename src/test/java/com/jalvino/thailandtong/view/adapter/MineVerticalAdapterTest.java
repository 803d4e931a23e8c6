/*
 * Checks the MineVerticalAdapter rows in a ListView: each row's name, tip, icon, red dot and
 * divider, and what a tap opens depending on who is signed in. setUp builds ten params in the
 * order of IDS, and row() depends on that order to find a row by its index. tap() clicks a row and
 * waits for either a toast or a started activity, and screen() reduces that to the activity's name
 * (through AccountSupport.screen) or to the toast text. The static MineFragment.isNewFeedback, the
 * signed-in account and the default EventBus are shared between tests, so setUp and tearDown reset
 * them.
 */
package com.jalvino.thailandtong.view.adapter;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bratetra.basecomponet.common.config.APIURL;
import com.jalvino.thailandtong.AccountSupport;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.TestSupport;
import com.jalvino.thailandtong.config.event.OpenFeedBackEvent;
import com.jalvino.thailandtong.view.fragment.MineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import de.greenrobot.event.EventBus;

/** The "mine" menu in a plain activity's list, as its screen would show it (all rows in sight). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class MineVerticalAdapterTest {

    /**
     * The list order is the row order: row() turns an id into a child index with indexOf.
     */
    private static final List<String> IDS = Arrays.asList("mine_invite", "mine_feedback", "mine_score", "mine_share",
            "mine_use_help", "mine_kefu", "mine_tool", "mine_pay_spec", "mine_history", "mine_bissness");

    private ActivityController<Activity> controller;
    private Activity activity;
    private ListView list;
    private MineVerticalAdapter adapter;

    @Before
    public void setUp() {
        TestSupport.server();
        // Each test starts signed out; inviteFeedbackAndScoreNeedLogin relies on this, and the
        // other tests sign in themselves.
        AccountSupport.logout();
        // isNewFeedback is static and two tests leave it false, so it is set back to true here to
        // give every test the feedback red dot.
        MineFragment.isNewFeedback = true;
        List<MineVerticalAdapter.Param> params = new ArrayList<>();
        for (String id : IDS) {
            params.add(new MineVerticalAdapter.Param(id, "name " + id, R.mipmap.icon_star_yellow, "tip " + id));
        }
        controller = Robolectric.buildActivity(Activity.class).setup();
        activity = controller.get();
        list = new ListView(activity);
        adapter = new MineVerticalAdapter(activity, params);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Lets the ListView lay out its rows, so getChildAt has children to return.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // EventBus.getDefault() is shared by every test in the run, so the adapter is taken off
        // it; otherwise an older adapter would also get an OpenFeedBackEvent posted in a later
        // test.
        EventBus.getDefault().unregister(adapter);
    }

    private View row(String id, int viewId) {
        // getChildAt only counts rows that are laid out, and the h1200dp qualifier makes all ten
        // fit. An unknown id gives indexOf -1, getChildAt(-1) returns null, and findViewById then
        // throws NullPointerException; viewId 0 returns the row itself.
        View row = list.getChildAt(IDS.indexOf(id));
        return viewId == 0 ? row : row.findViewById(viewId);
    }

    /** Taps a row (for the feedback row: until the survey's answer has shown); the screen opened, or null. */
    private Intent tap(String id) {
        // Clears earlier toasts so that the wait below and getTextOfLatestToast only see what this
        // tap produced.
        ShadowToast.reset();
        row(id, 0).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // returns it.
        AccountSupport.until(() -> ShadowToast.shownToastCount() > 0 || shadowOf(activity).peekNextStartedActivity() != null);
        // Takes the intent off the queue, so the next tap starts from an empty queue; it is null
        // when the tap only showed a toast.
        return shadowOf(activity).getNextStartedActivity();
    }

    private String screen(String id) {
        Intent intent = tap(id);
        return intent == null ? ShadowToast.getTextOfLatestToast() : AccountSupport.screen(intent);
    }

    @Test
    public void rowsShowNameIconTipAndRedDots() {
        for (String id : IDS) {
            // Name and tip are joined into one string, e.g. "name mine_invitetip mine_invite".
            assertEquals("name " + id + "tip " + id, ((TextView) row(id, R.id.tv_mine_vertical_name)).getText() + ""
                    + ((TextView) row(id, R.id.tv_mine_vertical_rightTip)).getText());
            ImageView icon = (ImageView) row(id, R.id.iv_mine_vertical_left_icon);
            assertEquals(R.mipmap.icon_star_yellow, shadowOf(icon.getDrawable()).getCreatedFromResId());
            // With isNewFeedback true only the feedback and score rows show the dot; the others
            // are INVISIBLE, not GONE.
            boolean dot = id.equals("mine_feedback") || id.equals("mine_score");
            assertEquals(id, dot ? View.VISIBLE : View.INVISIBLE, row(id, R.id.red_dot).getVisibility());
            // Only the last row hides its bottom divider.
            boolean last = id.equals("mine_bissness");
            assertEquals(id, last ? View.GONE : View.VISIBLE, row(id, R.id.v_bottom_line).getVisibility());
        }
        MineFragment.isNewFeedback = false;
        // The dot is read when a row is bound, so the list must be rebound and laid out again
        // before the change shows.
        adapter.notifyDataSetChanged();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.INVISIBLE, row("mine_feedback", R.id.red_dot).getVisibility());
    }

    @Test
    public void inviteFeedbackAndScoreNeedLogin() {
        for (String id : new String[]{"mine_invite", "mine_feedback", "mine_score"}) {
            // Signed out, each of the three rows opens LoginActivity and also toasts 请先登录, which
            // the next line checks.
            assertEquals("LoginActivity", screen(id));
            assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void eachRowOpensItsScreen() {
        AccountSupport.login(14, "wangwu");
        String[] screens = {"mine_invite InviteFriendActivity", "mine_score ScoreActivity", "mine_share MineShareActivity",
                "mine_kefu KefuActivity", "mine_tool ToolActivity", "mine_history HistoryActivity"};
        for (String row : screens) {
            // Each entry is "rowId ScreenName" split at the space, and the row id is used as the
            // assertion message.
            assertEquals(row, row.split(" ")[1], screen(row.split(" ")[0]));
        }
        // These rows open WebActivity with a title extra and a url extra taken from APIURL.
        String[][] pages = {{"mine_use_help", "使用帮助", APIURL.URL_VIDEO},
                {"mine_pay_spec", "收费说明", APIURL.URL_PAYREASON()}, {"mine_bissness", "商务合作", APIURL.URL_BISSNESS()}};
        for (String[] page : pages) {
            Intent web = tap(page[0]);
            assertEquals("WebActivity" + page[1] + page[2],
                    AccountSupport.screen(web) + web.getStringExtra("title") + web.getStringExtra("url"));
        }
    }

    @Test
    public void feedbackRowFollowsTheSurvey() {
        AccountSupport.login(13, "lisi");
        // The result depends on the signed-in account: 13 gets a toast that the feedback is still
        // being handled, 14 opens FeedbackActivity, and 12 opens FeedbackReplyActivity and also
        // clears isNewFeedback.
        assertEquals("您的反馈正在处理中，请耐心等待", screen("mine_feedback"));
        AccountSupport.login(14, "wangwu");
        assertEquals("FeedbackActivity", screen("mine_feedback"));
        AccountSupport.login(12, "zhangsan");
        assertEquals("FeedbackReplyActivity", screen("mine_feedback"));
        assertFalse(MineFragment.isNewFeedback);
        // Points the API at a local port where no server is expected, so the request fails and the
        // row toasts 请稍后再试.
        APIURL.setBaseUrl("http://127.0.0.1:9/");
        assertEquals("请稍后再试", screen("mine_feedback"));
        // With no active network the row toasts 网络不可用.
        shadowOf((ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("网络不可用", screen("mine_feedback"));
    }

    @Test
    public void theMenuLeavesTheBusWhenItsScreenCloses() {
        // Destroying the screen should make the adapter leave the default bus by itself.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(adapter));
    }

    @Test
    public void openFeedBackEventAsksTheSurveyToo() {
        AccountSupport.login(12, "zhangsan");
        // Posting the event runs the same account check as tapping the feedback row.
        EventBus.getDefault().post(new OpenFeedBackEvent());
        AccountSupport.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("FeedbackReplyActivity", AccountSupport.screen(shadowOf(activity).getNextStartedActivity()));
        assertFalse(MineFragment.isNewFeedback);
        shadowOf((ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        EventBus.getDefault().post(new OpenFeedBackEvent());
        // Checked right after post, with no wait. Without a network this path toasts 请稍后再试, not
        // the 网络不可用 that a tap gives.
        assertEquals("请稍后再试", ShadowToast.getTextOfLatestToast());
        // getLatestDialog must be a dialog that the request showed; after the failure it has to be
        // dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
