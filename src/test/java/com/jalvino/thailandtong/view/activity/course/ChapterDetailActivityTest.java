/*
 * Drives the chapter player screen end to end: each test sets the active network type, opens the
 * screen for a chapter of album 501, and checks the title, media URL and player state. `open` must
 * run first, because it fills both fields that the helpers and `tearDown` read. Every played file
 * lasts 1000 ms and prepares with no delay. So `idle(0)` is enough for a tapped chapter to start,
 * and `idle(1000)` carries it to its completion. The player's mobile-data prompt is a static flag,
 * so it is cleared before each test.
 */
package com.jalvino.thailandtong.view.activity.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.bratetra.fmmodule.view.custom.MyJzvdStd;
import com.bratetra.fmmodule.view.jzvd.Jzvd;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ChapterDetailActivityTest {

    /**
     * Set by `open`; `tearDown` assumes every test has called it.
     */
    private ActivityController<ChapterDetailActivity> controller;
    /**
     * The video player view looked up after the screen has settled; its `url`, `state` and
     * `screen` fields are read directly.
     */
    private MyJzvdStd player;

    @Before
    public void setUp() {
        TestSupport.server();
        // Every video lasts one second and is prepared at once.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        // The flag is static, so a prompt accepted in one test would otherwise stop the next
        // test's prompt from appearing.
        Jzvd.WIFI_TIP_DIALOG_SHOWED = false;
    }

    @After
    public void tearDown() {
        // The first test destroys the activity itself to check the player's idle state, so it must
        // not be destroyed twice.
        if (!controller.get().isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * `network` is a `ConnectivityManager.TYPE_*` constant, and it is set before `setup()` so the
     * screen sees it while starting. `id` may be null, and the album id is always "501".
     */
    private void open(int network, String id) {
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                        network, 0, true, NetworkInfo.State.CONNECTED));
        controller = Robolectric.buildActivity(ChapterDetailActivity.class,
                new Intent().putExtra("id", id).putExtra("album_id", "501")).setup();
        // Lets the screen's loads finish before the player is looked up, so its URL and state are
        // final.
        TestSupport.settle();
        player = controller.get().findViewById(R.id.videoplayer);
    }

    private String text(int id) {
        return ((TextView) controller.get().findViewById(id)).getText().toString();
    }

    /**
     * The URL is passed as the failure message so a wrong file shows in the report. Only the
     * suffix is compared, for example "chapter_8.mp4".
     */
    private void assertPlaying(String title, String media) {
        assertEquals(title, text(R.id.tv_audio_title));
        assertTrue(player.url, player.url.endsWith(media));
        assertEquals(Jzvd.STATE_PLAYING, player.state);
    }

    /** Runs the main looper for ms of its clock (prepares, completions). */
    private static void idle(long ms) {
        // Advances the main looper's clock, so tasks delayed up to `ms` run in order. With 1000 ms
        // media, `idle(1000)` reaches the completion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private RecyclerView strip() {
        return controller.get().findViewById(R.id.rv_chapters);
    }

    /**
     * The row at `position` must already be laid out, or `findViewHolderForAdapterPosition`
     * returns null. `idle(0)` then runs the prepare and start that the click posts.
     */
    private void tapChapter(int position) {
        strip().findViewHolderForAdapterPosition(position).itemView.performClick();
        idle(0);
    }

    @Test
    public void playsTheChapterSwitchesOnTapAndBackLeavesFullScreenFirst() {
        open(ConnectivityManager.TYPE_WIFI, "9008");
        assertPlaying("第二讲 罗马与拜占庭", "chapter_8.mp4");
        assertEquals("西方艺术史十讲", text(R.id.tv_album_title));
        assertEquals("继续播放 (7.00M)", player.getTv_continue().getText().toString());
        assertTrue(shadowOf((WebView) controller.get().findViewById(R.id.audio_intro)).getLastLoadDataWithBaseURL().data
                .contains("<p>从万神殿到圣索菲亚。</p>"));
        // Chapter 9008 is at position 1, and the strip scrolls so that row comes first and is
        // marked selected.
        assertEquals(1, ((LinearLayoutManager) strip().getLayoutManager()).findFirstVisibleItemPosition());
        assertTrue(strip().findViewHolderForAdapterPosition(1).itemView.isSelected());

        tapChapter(2);
        assertPlaying("第三讲 文艺复兴", "chapter_9.mp3");
        assertTrue(strip().findViewHolderForAdapterPosition(2).itemView.isSelected());

        // The first back press only leaves full screen and keeps the activity. The second one
        // finishes it.
        player.findViewById(R.id.jz_fullscreen).performClick();
        assertEquals(Jzvd.SCREEN_FULLSCREEN, player.screen);
        controller.get().onBackPressed();
        assertEquals(Jzvd.SCREEN_NORMAL, player.screen);
        assertFalse(controller.get().isFinishing());
        controller.get().onBackPressed();
        assertTrue(controller.get().isFinishing());
        // Destroying the activity releases the player back to idle.
        controller.pause().stop().destroy();
        assertEquals(Jzvd.STATE_IDLE, player.state);
    }

    @Test
    public void withoutIdOpensTheFirstChapterAndOnWifiPlaysTheNextWhenOneEnds() {
        // With no id, the first chapter (position 0) plays. On Wi-Fi its completion after 1000 ms
        // starts the next one.
        open(ConnectivityManager.TYPE_WIFI, null);
        assertPlaying("第一讲 古希腊的雕塑", "chapter_7.mp3");
        idle(1000);
        assertPlaying("第二讲 罗马与拜占庭", "chapter_8.mp4");
    }

    @Test
    public void onMobileDataAsksOnceAndDoesNotPlayOn() {
        // On mobile data, playback waits at idle until the prompt's positive button is pressed.
        open(ConnectivityManager.TYPE_MOBILE, "9008");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您当前正在使用移动网络，继续播放将消耗流量", shadowOf(dialog).getMessage().toString());
        assertEquals(Jzvd.STATE_IDLE, player.state);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertPlaying("第二讲 罗马与拜占庭", "chapter_8.mp4");

        tapChapter(2);
        // The same dialog is still the latest, so switching chapters did not ask again.
        assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
        assertPlaying("第三讲 文艺复兴", "chapter_9.mp3");
        // On mobile data the finished chapter stays in auto-complete instead of advancing.
        idle(1000);
        assertEquals("第三讲 文艺复兴", text(R.id.tv_audio_title));
        assertEquals(Jzvd.STATE_AUTO_COMPLETE, player.state);
    }
}
