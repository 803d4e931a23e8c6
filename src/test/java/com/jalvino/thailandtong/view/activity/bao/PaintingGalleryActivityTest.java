/*
 * Opens PaintingGalleryActivity on a painting fetched directly from the test server's
 * painting/date endpoint, then checks what the user sees and where each tap leads. open() sets up
 * the activity, settles network work for 500 ms, then idles the main looper two seconds so the
 * opening zoom has finished before any assertion; animate() is reused after taps that start
 * another transition. tap() asserts that the view is shown before clicking it. The tests cover
 * details, the image strip, paging between days, both ends, intro, share, landscape and the full
 * list.
 */
package com.jalvino.thailandtong.view.activity.bao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.TestSupport;
import com.jalvino.thailandtong.model.bean.response.BaoBean;
import com.jalvino.thailandtong.model.bean.response.BaoBeanListResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.net.URL;
import java.time.Duration;
import java.time.LocalDate;

import de.greenrobot.event.EventBus;

/** The daily painting's gallery on the stand-in's paintings. */
@RunWith(RobolectricTestRunner.class)
public class PaintingGalleryActivityTest {

    /**
     * Kept so a test can drive the activity through pause, stop and destroy.
     */
    private ActivityController<PaintingGalleryActivity> controller;
    private PaintingGalleryActivity gallery;

    /** The stand-in's painting of the day `ago` days before today. */
    private static BaoBean painting(int ago) throws Exception {
        // LocalDate.toString gives the date as yyyy-MM-dd for the query; the first entry in the
        // response's data list is the bean.
        return new Gson().fromJson(new InputStreamReader(new URL(TestSupport.server().baseUrl() + "painting/date?date="
                + LocalDate.now().minusDays(ago)).openStream(), "UTF-8"), BaoBeanListResponse.class)
                .getResult().getData().get(0);
    }

    /** Opens the gallery on bean and lets the opening zoom run. */
    private void open(BaoBean bean) {
        // setup() runs create, start and resume, so the views exist and the first requests are
        // sent before settling.
        controller = Robolectric.buildActivity(PaintingGalleryActivity.class, new Intent().putExtra("bean", bean)).setup();
        gallery = controller.get();
        TestSupport.settle(500);
        animate();
    }

    private static void animate() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private int shown(int id) {
        return gallery.findViewById(id).getVisibility();
    }

    private String text(int id) {
        return ((TextView) gallery.findViewById(id)).getText().toString();
    }

    private static int width(View image) { // of the image shown
        // The cast fails unless the ImageView holds a bitmap, so this also checks that the image
        // has loaded.
        return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap().getWidth();
    }

    /** A tap on a view that the user can see. */
    private void tap(int id) {
        assertTrue(gallery.findViewById(id).isShown());
        gallery.findViewById(id).performClick();
    }

    @Test
    public void showsThePaintingAfterTheZoomAndZoomsBackAndOut() throws Exception {
        open(painting(0));
        // For today's painting the date row stays hidden until the thumbnail is tapped, and next
        // is still visible.
        assertEquals(View.GONE, shown(R.id.ll_date));
        assertEquals(View.VISIBLE, shown(R.id.iv_next_bao));
        assertEquals("星月夜 The Starry Night @文森特·梵高 #风景#夜空 藏于: 纽约现代艺术博物馆>", text(R.id.tv_title_bao) + " "
                + text(R.id.tv_title_bao_en) + " " + text(R.id.tv_author) + " " + text(R.id.tv_hashtag) + " "
                + text(R.id.tv_museum));
        // The third child of the tag row holds the medium.
        assertEquals("布面油画", ((TextView) ((ViewGroup) gallery.findViewById(R.id.ll_tag)).getChildAt(2)).getText());
        // The day of the month is zero-padded; the 7th shows as 07.
        assertEquals(String.format("%02d", LocalDate.now().getDayOfMonth()), text(R.id.tv_day));
        assertEquals("<p>画家在圣雷米疗养院的窗前画下旋转的星空。</p>",
                shadowOf((WebView) gallery.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);
        // Today's main image is served 150 pixels wide; the second strip image chosen later is
        // 200.
        assertEquals(150, width(gallery.findViewById(R.id.gi_photo)));
        // Tapping the thumbnail reveals the date row and hides the bottom bar; tapping the grey
        // backdrop reverses both and hides the backdrop itself.
        tap(R.id.layout_thumb);
        animate();
        assertEquals(View.VISIBLE, shown(R.id.ll_date));
        assertEquals(View.GONE, shown(R.id.ll_bottom));
        tap(R.id.bg_gray);
        animate();
        assertEquals(View.GONE, shown(R.id.ll_date));
        assertEquals(View.GONE, shown(R.id.bg_gray));
        assertEquals(View.VISIBLE, shown(R.id.ll_bottom));
    }

    @Test
    public void stripTapMarksTheImageAndLoadsIt() throws Exception {
        open(painting(0));
        // Tapping the main image opens the strip of this painting's two images, with the first
        // marked as current.
        tap(R.id.gi_photo);
        TestSupport.settle(300);
        RecyclerView strip = gallery.findViewById(R.id.rv_painting);
        assertEquals(2, strip.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, strip.getChildAt(0).findViewById(R.id.view_hint_current).getVisibility());
        // Choosing the second image moves the marker to it and loads that image.
        strip.getChildAt(1).findViewById(R.id.layout_main).performClick();
        TestSupport.settle();
        assertEquals(View.GONE, strip.getChildAt(0).findViewById(R.id.view_hint_current).getVisibility());
        assertEquals(View.VISIBLE, strip.getChildAt(1).findViewById(R.id.view_hint_current).getVisibility());
        assertEquals(200, width(gallery.findViewById(R.id.gi_photo)));
    }

    @Test
    public void stripImagesThatDoNotLoadCloseTheDialogAndTheItemsLeaveTheBusWithTheScreen() throws Exception {
        // no English name; the first image missing on the server, the second without a URL
        Gson gson = new Gson();
        // The bean is edited as JSON so fields can be removed or blanked before Gson rebuilds it.
        JsonObject bean = gson.toJsonTree(painting(0)).getAsJsonObject();
        bean.remove("en_name");
        JsonArray imgs = bean.getAsJsonArray("imgs");
        imgs.get(0).getAsJsonObject().addProperty("img_url", TestSupport.server().baseUrl() + "img/none");
        imgs.get(1).getAsJsonObject().addProperty("img_url", "");
        open(gson.fromJson(bean, BaoBean.class));
        assertEquals(View.GONE, shown(R.id.tv_title_bao_en));
        // Yesterday's painting comes from the server with an English name, so the English title
        // shows again.
        tap(R.id.iv_prev_bao);
        TestSupport.settle();
        assertEquals(View.VISIBLE, shown(R.id.tv_title_bao_en));
        assertEquals("Mona Lisa", text(R.id.tv_title_bao_en));
        // Goes back to today before opening the strip.
        tap(R.id.iv_next_bao);
        tap(R.id.gi_photo);
        TestSupport.settle(300);
        RecyclerView strip = gallery.findViewById(R.id.rv_painting);
        for (int i = 0; i < 2; i++) {
            // Each click tries to load an image. Whether the image is missing on the server or its
            // URL is empty, the loading dialog must be closed afterwards.
            strip.getChildAt(i).findViewById(R.id.layout_main).performClick();
            TestSupport.settle();
            assertFalse(gallery.mDialogUtil.isShowing());
        }
        View item = strip.getChildAt(0);
        // Destroying the screen must also unregister the strip items from the default EventBus.
        controller.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(item));
    }

    @Test
    public void previousAndNextFromTheListOrTheServerAndBackToToday() throws Exception {
        open(painting(0));
        tap(R.id.iv_next_bao);
        // Today has no next painting, so next only toasts.
        assertEquals("明天再来吧...", ShadowToast.getTextOfLatestToast());
        tap(R.id.iv_prev_bao);
        TestSupport.settle();
        assertEquals("蒙娜丽莎", text(R.id.tv_title_bao));
        assertEquals(View.GONE, shown(R.id.iv_go_landscape));
        // This step and the next are asserted without settling, so they must not wait on the
        // network; only the first step back came from the server.
        tap(R.id.iv_prev_bao);
        assertEquals("戴珍珠耳环的少女", text(R.id.tv_title_bao));
        tap(R.id.iv_next_bao);
        assertEquals("蒙娜丽莎", text(R.id.tv_title_bao));
        // Back-to-today restores today's painting and hides the button.
        tap(R.id.tv_back_today);
        assertEquals("星月夜", text(R.id.tv_title_bao));
        assertEquals(View.GONE, shown(R.id.tv_back_today));
    }

    @Test
    public void endsOfThePaintingsToast() throws Exception {
        // Previous from the painting 75 days back only toasts, so it is the first end of the list;
        // next from it loads the following day.
        BaoBean oldest = painting(75);
        open(oldest);
        tap(R.id.iv_prev_bao);
        assertEquals("前面已经没有了...", ShadowToast.getTextOfLatestToast());
        tap(R.id.iv_next_bao);
        TestSupport.settle();
        assertEquals("向日葵", text(R.id.tv_title_bao));
        Gson gson = new Gson();
        // Blanking next_day in the JSON leaves next nowhere to go, so it toasts the other end's
        // message.
        open(gson.fromJson(gson.toJson(oldest).replaceAll("\"next_day\":\"[-0-9]*\"", "\"next_day\":\"\""), BaoBean.class));
        tap(R.id.iv_next_bao);
        assertEquals("后面已经没有了...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void introShareLandscapeAndAllPaintings() throws Exception {
        open(painting(0));
        tap(R.id.iv_intro_bao);
        // The intro panel shows the painting at the width it is served.
        assertEquals(150, width(gallery.findViewById(R.id.iv_bg_intro)));
        tap(R.id.iv_close);
        assertEquals(View.GONE, shown(R.id.ll_intro));
        tap(R.id.iv_share_bao);
        // Share opens ShareBaoActivity with the bean and the type painting.
        Intent share = shadowOf(gallery).getNextStartedActivity();
        assertEquals("星月夜", ((BaoBean) share.getSerializableExtra("bean")).getTitle());
        assertEquals("painting " + ShareBaoActivity.class.getName(),
                share.getStringExtra("type") + " " + share.getComponent().getClassName());
        tap(R.id.iv_go_landscape);
        // Robolectric records started intents without launching them, so the intent is fed to a
        // newly built activity.
        BaoHorizontalActivity landscape = Robolectric.buildActivity(BaoHorizontalActivity.class,
                shadowOf(gallery).getNextStartedActivity()).setup().get();
        TestSupport.settle();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, landscape.getRequestedOrientation());
        assertEquals(150, width(landscape.findViewById(R.id.iv_horizontal_pic)));
        // Unfold is on the gallery and opens the list of all paintings.
        tap(R.id.iv_unfold);
        assertEquals(PaintingListActivity.class.getName(),
                shadowOf(gallery).getNextStartedActivity().getComponent().getClassName());
    }
}
