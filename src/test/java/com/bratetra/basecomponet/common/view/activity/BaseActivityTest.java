/*
 * Drives BaseActivity under Robolectric through EventBus posts, dialog clicks, lifecycle calls and
 * shadowed system services. Each test builds a fresh resumed activity and subscribes itself to the
 * default bus, so every event posted during the test lands in `posted` in order. The Wi-Fi tests
 * seed rows into the file_task table of scenic_zip.db and read them back after each dialog answer.
 * Other tests cover pushed-message dialogs, the coupon after a market visit, keyboard hiding,
 * headset receiver registration, statistics log lines and the status-bar color.
 */
package com.bratetra.basecomponet.common.view.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.bratetra.basecomponet.R;
import com.bratetra.basecomponet.common.config.Commons;
import com.bratetra.basecomponet.common.eventbean.ActivityEvent;
import com.bratetra.basecomponet.common.eventbean.CouponEvent;
import com.bratetra.basecomponet.common.eventbean.MessageEvent;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.download.DownloadEvent;
import com.bratetra.basecomponet.download.database.ScenicZipDao;
import com.bratetra.basecomponet.user.model.AccountInfoBean;
import com.google.gson.Gson;
import com.jalvino.thailandtong.view.activity.bao.BaoHorizontalActivity;
import com.jalvino.thailandtong.view.activity.base.ScoreActivity;
import com.jalvino.thailandtong.view.activity.base.WebActivity;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private final List<Object> posted = new ArrayList<>();
    private Application app;
    private ActivityController<BaseActivity> controller;
    private BaseActivity activity;
    private SQLiteDatabase tasks;

    @Before
    public void setUp() {
        // Set before building the activity so the Wi-Fi dialog is allowed at the start of every
        // test, whatever an earlier test chose.
        BaseActivity.showNowifiDialog = true;
        // Zeroed so that no market visit left over from an earlier test counts when this activity
        // resumes.
        Commons.market_timestamp = 0;
        app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildActivity(BaseActivity.class).setup();
        activity = controller.get();
        // Registration must be undone in tearDown, or this test instance would keep collecting
        // events posted by later tests.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus finds this handler by its onEvent name, and the Object parameter makes it receive
     * every event type posted on the default bus.
     */
    public void onEvent(Object event) {
        posted.add(event);
    }

    /**
     * Keeps the posting order, so index positions in the result match the order in which the
     * events were posted.
     */
    private List<Object> posted(Class<?> type) {
        return posted.stream().filter(type::isInstance).collect(Collectors.toList());
    }

    /**
     * Replaces the active network with a connected one of the given ConnectivityManager type, so
     * BaseActivity's check sees either mobile data or Wi-Fi.
     */
    private void network(int type) {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private void seed() {
        // The DAO call comes first; the raw insert below relies on scenic_zip.db and its file_task
        // table already existing.
        ScenicZipDao.getInstance().updateStatusPrivate("fm", "", 0);
        tasks = app.openOrCreateDatabase("scenic_zip.db", 0, null);
        // Seeds three tasks: an mp3 with file id 5 and fm files with ids 7 and 9. Each starts with
        // status and status_private 0, which answer() renders as "5:00 7:00 9:00".
        tasks.execSQL("INSERT INTO file_task (type, file_id) VALUES (?, ?), (?, ?), (?, ?)",
                new Object[]{"mp3", "5", "fm", "7", "fm", "9"});
    }

    /** Answers the Wi-Fi dialog for a waiting file; gives the tasks as "file:status status_private ...". */
    private String answer(String fileId, int button) {
        // Code 14 is the event that raises the no-Wi-Fi dialog for the given file; the assertions
        // require the dialog to be showing before the click and closed after it.
        EventBus.getDefault().post(new DownloadEvent(14, fileId));
        assertTrue(activity.dialogDownloadNoWifi.isShowing());
        activity.dialogDownloadNoWifi.findViewById(button).performClick();
        assertFalse(activity.dialogDownloadNoWifi.isShowing());
        // Concatenates the two status columns per row, ordered by _id. For example, "7:22" means
        // file 7 has status 2 and status_private 2.
        return DatabaseUtils.stringForQuery(tasks, "SELECT group_concat(file_id || ':' || status || status_private, ' ')"
                + " FROM (SELECT * FROM file_task ORDER BY _id)", null);
    }

    @Test
    public void downloadWaitingForWifiContinuesOnMobileData() {
        seed();
        network(ConnectivityManager.TYPE_MOBILE);
        // On mobile data, the continue button moves only file 7 to 2/2; files 5 and 9 keep 0/0.
        assertEquals("5:00 7:22 9:00", answer("7", R.id.tv_nowifi_continue));
    }

    @Test
    public void wifiDialogLaterOnWifiAndWithoutAskingAgain() {
        seed();
        network(ConnectivityManager.TYPE_WIFI);
        // On Wi-Fi, "later" changes no row. Continue then sets only status, giving "7:20" with
        // status_private still 0.
        assertEquals("5:00 7:00 9:00", answer("7", R.id.tv_nowifi_later));
        assertEquals("5:00 7:20 9:00", answer("7", R.id.tv_nowifi_continue));
        network(ConnectivityManager.TYPE_MOBILE);
        // A code-3 event for file 9 on mobile data must not raise the dialog.
        EventBus.getDefault().post(new DownloadEvent(3, "9"));
        assertFalse(activity.dialogDownloadNoWifi.isShowing());
        // The no-tip button sets file 9 to 2/2, and the code-14 event that follows no longer shows
        // the dialog.
        assertEquals("5:00 7:20 9:22", answer("9", R.id.tv_nowifi_continue_notip));
        EventBus.getDefault().post(new DownloadEvent(14, "9"));
        assertFalse(activity.dialogDownloadNoWifi.isShowing());
    }

    /**
     * Posts a message built from the given fields and returns the go-to button of the activity's
     * message dialog, so the caller can check its visibility or click it.
     */
    private View message(String title, String content, String url, int badge) {
        MessageEvent event = new MessageEvent();
        event.setTitle(title);
        event.setContent(content);
        event.setUrl(url);
        event.setBadge_loc(badge);
        EventBus.getDefault().post(event);
        return activity.dialog.findViewById(R.id.tv_message_go_to);
    }

    private void cancel() {
        activity.dialog.findViewById(R.id.tv_message_cancel).performClick();
    }

    @Test
    public void pushedMessageShowsDialogThatOpensTheWebPageOrLeavesARedDot() {
        // A message with an empty URL hides the go-to button.
        assertEquals(View.GONE, message("News", "Closed on Monday", "", 2).getVisibility());
        assertTrue(activity.dialog.isShowing());
        TextView content = activity.dialog.findViewById(R.id.tv_message_content);
        assertEquals("Closed on Monday", content.getText().toString());
        cancel();
        View goTo = message("Sale", "Half price", "http://h/sale", 3);
        assertEquals(View.VISIBLE, goTo.getVisibility());
        goTo.performClick();
        // Following the link starts WebActivity with the title, url and badge carried as extras.
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("Sale", web.getStringExtra("title"));
        assertEquals("http://h/sale", web.getStringExtra("url"));
        assertEquals(3, web.getIntExtra("badge", 0));
        message("Sale", "Half price", "http://h/sale", 3);
        cancel();
        // The test posts three messages. The fourth, with the red dot set and badge 3, comes from
        // the activity after the last cancel.
        List<Object> messages = posted(MessageEvent.class);
        assertEquals(4, messages.size());
        assertTrue(((MessageEvent) messages.get(3)).isShow_red_dot());
        assertEquals(3, ((MessageEvent) messages.get(3)).getBadge_loc());
        assertFalse(activity.dialog.isShowing());
    }

    @Test
    public void messageDialogRules() {
        // While the activity is paused, a posted message does not show the dialog.
        controller.pause();
        message("News", "c", "", 0);
        assertFalse(activity.dialog.isShowing());
        controller.resume();
        message("News", "c", "http://h/news", 0);
        cancel();
        message("", "c", "http://h/news", 2).performClick();
        // Only the three messages posted here are seen. Cancelling the badge-0 message adds no
        // event, and clicking go-to on a message with an empty title posts neither a message nor
        // an ActivityEvent.
        assertEquals(0, posted(ActivityEvent.class).size());
        assertEquals(3, posted(MessageEvent.class).size());
    }

    @Test
    public void comingBackFromTheMarketAfter30sPostsOneCoupon() {
        // Saves a signed-in user with uid 12 before the market visits.
        SharedPreference.saveUserInfo(new Gson().fromJson("{\"uid\":\"12\"}", AccountInfoBean.class));
        // Each pass taps the score button on a new ScoreActivity, then moves
        // Commons.market_timestamp back by atMarket ms, so the resume looks that long after
        // leaving. A 0 ms visit gives no coupon; a 31000 ms visit passes 30 s.
        for (long atMarket : new long[]{0, 31000}) {
            Robolectric.buildActivity(ScoreActivity.class).setup().get()
                    .findViewById(com.jalvino.thailandtong.R.id.tv_score).performClick();
            Commons.market_timestamp -= atMarket;
            controller.pause().resume();
        }
        // A further resume with no new market visit must not post a second coupon.
        controller.pause().resume();
        assertEquals(1, posted(CouponEvent.class).size());
    }

    private void touch(float x, float y) {
        activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    }

    @Test
    public void touchOutsideTheFocusedFieldHidesTheKeyboard() {
        EditText field = new EditText(activity);
        // The field is 200 by 60 px, so a touch at (10, 10) lands inside it and a touch at (10,
        // 100) lands below it.
        activity.setContentView(field, new ViewGroup.LayoutParams(200, 60));
        // Idling the looper runs layout, giving the field its bounds before the touches are tested
        // against them.
        shadowOf(Looper.getMainLooper()).idle();
        field.requestFocus();
        // Setting the shadow's current focus makes getCurrentFocus() return the field during the
        // activity's touch handling.
        shadowOf(activity).setCurrentFocus(field);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(field, 0);
        touch(10, 10);
        assertTrue(shadowOf(imm).isSoftInputVisible());
        touch(10, 100);
        assertFalse(shadowOf(imm).isSoftInputVisible());
    }

    /** Media button receivers held by the framework's session helper (only screens register them). */
    private int headsetReceivers() throws Exception {
        // Reads the private mSessions map of the framework helper's singleton through reflection.
        // Its size is the number of media-button receivers registered with it.
        Class<?> helper = Class.forName("android.media.session.MediaSessionLegacyHelper");
        Field sessions = helper.getDeclaredField("mSessions");
        sessions.setAccessible(true);
        return ((Map<?, ?>) sessions.get(helper.getMethod("getHelper", Context.class).invoke(null, app))).size();
    }

    @Test
    public void headsetReceiverIsRegisteredWhileTheScreenLives() throws Exception {
        int living = headsetReceivers();
        // Destroying the screen must remove exactly one receiver.
        controller.pause().stop().destroy();
        assertEquals(living - 1, headsetReceivers());
    }

    @Test
    public void pageStartAndEndAreRecorded() {
        controller.pause();
        String page = " " + BaseActivity.class.getName();
        // Expects exactly these four AgentStatistics lines in this order: resume, then page start,
        // then pause, then page end, each ending in a space and the class name.
        assertEquals(Arrays.asList("onResume" + page, "onPageStart" + page, "onPause" + page, "onPageEnd" + page),
                ShadowLog.getLogsForTag("AgentStatistics").stream().map(l -> l.msg).collect(Collectors.toList()));
    }

    @Test
    public void statusBarTakesColorPrimaryUnlessTheScreenTurnsItOff() {
        int primary = activity.getResources().getColor(R.color.colorPrimary);
        assertEquals(primary, activity.getWindow().getStatusBarColor());
        // BaoHorizontalActivity must end up with a status-bar color other than colorPrimary.
        assertNotEquals(primary, Robolectric.buildActivity(BaoHorizontalActivity.class).setup().get()
                .getWindow().getStatusBarColor());
    }
}
