/*
 * Opens ShareBaoActivity with a fixed bean and a type, then checks its texts, the PNG it saves and
 * the intent it sends. Native graphics mode makes the card really draw, so saved files are decoded
 * with ImageIO and their width is compared with the card view's width. setUp marks external
 * storage as mounted. One test unmounts it, checks that saving and sharing fail, then mounts it
 * again and checks that a later tap saves.
 */
package com.jalvino.thailandtong.view.activity.bao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.TestSupport;
import com.jalvino.thailandtong.model.bean.response.BaoBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import javax.imageio.ImageIO;

/** The share card: its texts, saving it, and handing it to the share sheet. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareBaoActivityTest {

    private ShareBaoActivity card;

    @Before
    public void setUp() {
        TestSupport.server();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        open("painting");
    }

    private void open(String type) {
        // Gson parses leniently here, so the single-quoted JSON is accepted.
        BaoBean bean = new Gson().fromJson("{'title':'星月夜','museum':'纽约现代艺术博物馆','date':{'lunar':'冬月初九',"
                + "'day':'17','solar':'2026.12','week':'星期四'}}", BaoBean.class);
        card = Robolectric.buildActivity(ShareBaoActivity.class,
                new Intent().putExtra("bean", bean).putExtra("type", type)).setup().get();
        TestSupport.settle(300);
    }

    private String text(int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /** The file is a PNG of the whole card. */
    private void isTheCard(File png) throws Exception {
        // Matching the card's width checks that the bitmap covers the whole card rather than part
        // of it.
        assertEquals(card.findViewById(R.id.ll_share_view).getWidth(), ImageIO.read(png).getWidth());
    }

    @Test
    public void showsTheTextsOfItsType() {
        // The narration line follows the type extra, so opening again with bao changes only that
        // line.
        assertEquals("星月夜 纽约现代艺术博物馆 17 冬月初九 2026.12 星期四 一日一画，与艺术不期而遇", text(R.id.tv_title) + " "
                + text(R.id.tv_from) + " " + text(R.id.tv_day) + " " + text(R.id.tv_lunar) + " " + text(R.id.tv_date)
                + " " + text(R.id.tv_narration));
        open("bao");
        assertEquals("每天学点历史，从「每日一宝」开始", text(R.id.tv_narration));
    }

    @Test
    public void downloadSavesOnePngAndToasts() throws Exception {
        card.findViewById(R.id.iv_download).performClick();
        // Two taps still leave one file, so a repeat save does not add a copy.
        card.findViewById(R.id.iv_download).performClick();
        assertEquals("图片已保存到smy/picture/文件夹", ShadowToast.getTextOfLatestToast());
        File[] saved = new File(Environment.getExternalStorageDirectory(), "smy/picture").listFiles();
        assertEquals(1, saved.length);
        isTheCard(saved[0]);
    }

    @Test
    public void withoutStorageNothingIsSavedOrSharedAndALaterTapSaves() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        card.findViewById(R.id.iv_download).performClick();
        assertEquals("创建文件失败!", ShadowToast.getTextOfLatestToast());
        // With storage unmounted, sharing starts no activity.
        card.findViewById(R.id.iv_share_qq).performClick();
        assertNull(shadowOf(card).getNextStartedActivity());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        card.findViewById(R.id.iv_download).performClick();
        assertEquals("图片已保存到smy/picture/文件夹", ShadowToast.getTextOfLatestToast());
        isTheCard(new File(Environment.getExternalStorageDirectory(), "smy/picture").listFiles()[0]);
    }

    @Test
    public void shareHandsTheSavedCardToTheShareSheet() throws Exception {
        card.findViewById(R.id.iv_share_wechat).performClick();
        Intent chooser = shadowOf(card).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The stream URI is a file path under smy/camera, not under the download folder
        // smy/picture.
        File png = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "smy/camera"), png.getParentFile());
        isTheCard(png);
    }
}
