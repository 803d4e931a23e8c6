/*
 * Covers the course review screen: star rating, a 140-character comment box with a live counter,
 * sending, login checks and the give-up dialog. `setUp` starts the test server and saves a
 * signed-in user. A test can clear or change that user before `open` builds the activity with a
 * course id. `send` types text and taps send, and it settles only when a request is expected.
 * Results are read from toasts, the activity result and the started intents.
 */
package com.jalvino.thailandtong.view.activity.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.user.model.AccountInfoBean;
import com.google.gson.Gson;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.TestSupport;
import com.jalvino.thailandtong.view.activity.user.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CommentCourseActivityTest {

    /**
     * The signed-in user saved before each test, parsed from JSON with only uid and nickname.
     */
    private static final AccountInfoBean LISI = new Gson().fromJson("{\"uid\":\"13\",\"nickName\":\"李四\"}",
            AccountInfoBean.class);
    private CommentCourseActivity activity;

    @Before
    public void setUp() {
        TestSupport.server();
        SharedPreference.saveUserInfo(LISI);
    }

    /**
     * Only the course id varies between tests; "101" succeeds, and "999" is answered with an error
     * by the server.
     */
    private void open(String id) {
        activity = Robolectric.buildActivity(CommentCourseActivity.class,
                new Intent().putExtra("id", id).putExtra("title", "西方艺术史十讲")).setup().get();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void type(String content) {
        ((EditText) activity.findViewById(R.id.et_comment)).setText(content);
    }

    /**
     * `settle` is false where the text should be refused locally, so no request is waited for.
     */
    private void send(String content, boolean settle) {
        type(content);
        activity.findViewById(R.id.tv_send).performClick();
        if (settle) {
            TestSupport.settle();
        }
    }

    /**
     * `n` is 1-based: star 4 taps child index 3 of the rating bar.
     */
    private void star(int n) {
        ((ViewGroup) activity.findViewById(R.id.custom_ratingbar)).getChildAt(n - 1).performClick();
    }

    /**
     * Returns the drawable resource the send button's background was built from. Green means it is
     * ready to send, and gray means the text is empty.
     */
    private int sendLook() {
        return shadowOf(activity.findViewById(R.id.tv_send).getBackground()).getCreatedFromResId();
    }

    @Test
    public void sendsTheReviewAndReturnsOk() {
        open("101");
        star(4);
        send("第二讲讲得很清楚", true);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void starsCounterCutAndBlankText() {
        open("101");
        String[] descriptions = {"非常差", "差", "一般", "好", "非常好"};
        for (int n = 1; n <= 5; n++) {
            star(n);
            assertEquals(descriptions[n - 1], text(R.id.tv_rate_desc));
        }
        // Typing 150 characters is cut to 140, so the counter reads 0 of 140 left and the button
        // turns green.
        type(new String(new char[150]).replace('\0', '字'));
        assertEquals(140, text(R.id.et_comment).length());
        assertEquals("你还能输入0/140个字", text(R.id.tv_length));
        assertEquals(R.drawable.button_green_oval_50, sendLook());
        type("");
        assertEquals("你还能输入140/140个字", text(R.id.tv_length));
        assertEquals(R.drawable.button_gray_oval_50, sendLook());
        // Blank text is refused on the spot, before any request.
        send("   ", false);
        assertEquals(activity.getString(R.string.toast_course_comment_empty), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginFirstThenTheServersMessageOrTheRetryMessage() {
        // With no saved user, sending opens the login screen instead of posting.
        SharedPreference.saveUserInfo(null);
        open("101");
        send("好课", true);
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

        SharedPreference.saveUserInfo(LISI);
        // The server's own error text is shown, and the screen stays open for another try.
        open("999");
        send("好课", true);
        assertEquals("课程不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        // Port 1 on the loopback address refuses the connection, so the network-failure message is
        // shown.
        APIURL.setBaseUrl("http://127.0.0.1:1/");
        send("好课", true);
        assertEquals("提交失败，请检查网络或重新提交", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backAndExitAskBeforeGivingUp() {
        open("101");
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // `tv_give_up_confirm` closes the dialog and keeps the screen. `tv_give_up_cancel`,
        // reached through the exit icon, finishes it.
        dialog.findViewById(R.id.tv_give_up_confirm).performClick();
        assertFalse(dialog.isShowing() || activity.isFinishing());
        activity.findViewById(R.id.iv_exit).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_give_up_cancel).performClick();
        assertTrue(activity.isFinishing());
    }
}
