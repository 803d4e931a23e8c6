/*
 * Plays one chapter of an album in a video player and lists the album's chapters in a horizontal
 * strip. onCreate reads the "id" and "album_id" extras, shows a loading dialog and asks
 * CourseManager for the chapter detail. The success callback stores detailBean, and refreshUI then
 * fills the header, the chapter list, the player and the strip position, in that order. The shared
 * fields id and currentPos choose the chapter: refreshVideo marks the chapter whose audio id
 * equals id, records its index and starts its media. The activity posts ChapterSelectEvent with
 * fromClick false, and its own handler acts only on events where fromClick is true.
 */
package com.jalvino.thailandtong.view.activity.course;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.base.SizeUtil;
import com.jalvino.thailandtong.component.utils.view.DisplayUtil;
import com.jalvino.thailandtong.component.videoplayer.JZExoPlayer;
import com.jalvino.thailandtong.config.event.ChapterSelectEvent;
import com.jalvino.thailandtong.model.bean.response.ChapterBean;
import com.jalvino.thailandtong.model.bean.response.ChapterDetailBean;
import com.jalvino.thailandtong.model.bean.response.ChapterResponse;
import com.jalvino.thailandtong.presenter.course.CourseManager;
import com.jalvino.thailandtong.view.adapter.ChapterScrollAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.basecomponet.audioPlayer.FmAudioItemBean;
import com.bratetra.basecomponet.common.tips.LoadingDialog;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;
import com.bratetra.basecomponet.download.core.Constants;
import com.bratetra.fmmodule.view.custom.MyJzvdStd;
import com.bratetra.fmmodule.view.jzvd.Jzvd;

import de.greenrobot.event.EventBus;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

public class ChapterDetailActivity extends BaseActivity implements View.OnClickListener {

    private Activity activity;
    RecyclerView rv_chapters;
    MyJzvdStd jzvdStd;

    // 返回
    ImageView iv_exit;
    // 标题
    TextView tv_audio_title;

    // 录音介绍
    WebView audio_intro;
    //专辑信息
    RelativeLayout rl_album;
    //专辑封面图片
    ImageView iv_album_cover_pic;
    //专辑标题
    TextView tv_album_title;
    ChapterScrollAdapter chapterScrollAdapter;
    ChapterDetailBean detailBean;
    /**
     * Starts empty and is replaced by the detail's chapter list in refreshChapterListUI, which may
     * set it to null.
     */
    List<ChapterBean> chapterBeans = new ArrayList<ChapterBean>();
    CourseManager manager;
    /**
     * Index in chapterBeans of the selected chapter; refreshVideo sets it, and it stays 0 until
     * some chapter's audio id matches id.
     */
    int currentPos;
    /**
     * Audio id of the current chapter. If it is null or empty, refreshChapterListUI sets it to the
     * first chapter's audio id once the list loads.
     */
    String id = "";
    String album_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        // On Lollipop and later, lets the layout extend behind a transparent status bar and the
        // navigation bar area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
            decorView.setSystemUiVisibility(option);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
        setContentView(R.layout.activity_chapter_detail);
        try {
            // Releases any video still playing and switches the player backend to ExoPlayer;
            // errors are swallowed so that setup failures don't stop the screen.
            Jzvd.releaseAllVideos();
            Jzvd.setMediaInterface(new JZExoPlayer());
        } catch (Exception e) {
            //防闪退
        }
        id = getIntent().getStringExtra("id");
        album_id = getIntent().getStringExtra("album_id");

        // initListener creates manager, and the request on the next lines depends on it, so these
        // calls must keep this order.
        initView();
        initListener();
        LoadingDialog.DShow(activity);
        manager.getChapterDetail(id, album_id);
    }


    protected void onPause() {
        super.onPause();
    }

    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onBackPressed() {
        // Back is offered to the player first (for example, to leave fullscreen); the activity
        // closes only if the player didn't consume it.
        if (!backpress()) {
            super.onBackPressed();
        }
    }

    private boolean backpress() {
        if (Jzvd.backPress()) {
            return true;
        }
        return false;
    }

    private void initListener() {
        manager = new CourseManager(activity);
        manager.setiChapterDetail(new CourseManager.IChapterDetail() {
            public void onSuccess(ChapterResponse chapterResponse) {
                // Dismisses the loading dialog before reading the response. A missing level in the
                // nested getters only logs the error and leaves the screen unfilled.
                LoadingDialog.DDismiss();
                try {
                    detailBean = chapterResponse.getResult().getDetail().getResult();
                    refreshUI();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initRecyclerView() {
        rv_chapters = (RecyclerView) findViewById(R.id.rv_chapters);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_chapters.setLayoutManager(linearLayoutManager);
        // Converts the 12 dp gap to pixels for SpaceItemDecoration2.
        rv_chapters.addItemDecoration(new SpaceItemDecoration2(DisplayUtil.dip2px(activity, 12)));
        chapterScrollAdapter = new ChapterScrollAdapter(activity);
        rv_chapters.setAdapter(chapterScrollAdapter);
        // Exit and album views are also found and given their listeners here, because initView
        // calls this method.
        iv_exit = (ImageView) findViewById(R.id.iv_exit);
        iv_exit.setOnClickListener(this);
        rl_album = (RelativeLayout) findViewById(R.id.rl_album);
        rl_album.setOnClickListener(this);
    }

    /**
     * refreshChapterListUI must run before refreshVideo, because it supplies chapterBeans and may
     * set id to the first chapter. refreshScrollChapter must run after, because it scrolls to the
     * currentPos that refreshVideo sets.
     */
    private void refreshUI() {
        if (detailBean != null) {
            refreshInfoUI();
            refreshChapterListUI();
            refreshVideo();
            refreshScrollChapter();
        }
    }

    private void refreshScrollChapter() {
        scrollToCurrent();
        // Posts the selection 200 ms after the scroll request. fromClick is false, so
        // onEventMainThread here leaves playback alone.
        rv_chapters.postDelayed(new Runnable() {
            @Override
            public void run() {
                ChapterSelectEvent chapterSelectEvent = new ChapterSelectEvent();
                chapterSelectEvent.setId(id);
                chapterSelectEvent.setFromClick(false);
                EventBus.getDefault().post(chapterSelectEvent);
            }
        }, 200);

    }

    private void scrollToCurrent() {
        //第一个item的偏移量(patting)
        try {
            LinearLayoutManager manager = (LinearLayoutManager) rv_chapters.getLayoutManager();
            // An offset of 0 puts the current chapter flush at the strip's leading edge.
            manager.scrollToPositionWithOffset(currentPos, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshVideo() {
        // With no chapters or a null id, nothing is selected and the adapter is only notified.
        // Otherwise every chapter is visited, the match is selected and all others are cleared.
        if (chapterBeans != null && chapterBeans.size() > 0) {
            if (id != null) {
                for (ChapterBean chapterBean : chapterBeans) {
                    if (chapterBean.getAudio_id().equals(id)) {
                        chapterBean.setSelected(true);
                        // indexOf returns the first equal element, so this is the matching
                        // chapter's position when chapters are distinct.
                        currentPos = chapterBeans.indexOf(chapterBean);
                        String coverImg = "";
                        try {
                            // Uses the chapter's first image as the cover; if there are no images,
                            // the empty string is kept.
                            coverImg = chapterBean.getImgs().get(0).getImg_url();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Sets up the player, title and intro, replacing the album-level title and
                        // brief that refreshInfoUI wrote earlier.
                        setUpMedia(coverImg, chapterBean.getMedia_url());
                        tv_audio_title.setText(chapterBean.getTitle());
                        String intro = chapterBean.getBrief();
                        refreshIntroView(intro);
                        String audioSizeText = chapterBean.getAudio_size();
                        long audioSize = 0;
                        try {
                            // audio_size is expected as a number string; text that can't be parsed
                            // leaves 0, so the label shows SizeUtil.BtoM(0).
                            audioSize = Long.parseLong(audioSizeText);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        jzvdStd.getTv_continue().setText("继续播放 (" + SizeUtil.BtoM(audioSize) + "M" + ")");
                    } else {
                        chapterBean.setSelected(false);
                    }
                }
            }
        }
        chapterScrollAdapter.notifyDataSetChanged();

    }

    private void refreshChapterListUI() {
        try {
            if (detailBean != null) {
                chapterBeans = detailBean.getChapter();
                chapterScrollAdapter.setData(chapterBeans);
                chapterScrollAdapter.notifyDataSetChanged();
                //初始化第一集的数据
                if (id == null || id.equals("")) {
                    if (chapterBeans != null && chapterBeans.size() > 0) {
                        id = chapterBeans.get(0).getAudio_id();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshInfoUI() {
        try {
            if (detailBean != null) {
                tv_audio_title.setText(detailBean.getTitle());
                String intro = detailBean.getBrief();
                refreshIntroView(intro);
                if (detailBean.getAlbum_info() != null && detailBean.getAlbum_info().size() > 0) {
                    // Only the first album entry is shown; if there is no cover image, the error
                    // is logged and the title stays.
                    FmAudioItemBean fmAudioItemBean = detailBean.getAlbum_info().get(0);
                    tv_album_title.setText(fmAudioItemBean.getTitle());
                    try {
                        String imgUrl = fmAudioItemBean.getImgs().get(0).getImg_url();
                        ImageLoader.getInstance().displayImage(imgUrl, iv_album_cover_pic, DisplayImageOption.getSquareImageOptions());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshIntroView(String intro) {
        // A null or empty intro leaves whatever the WebView already shows.
        if (intro != null && !intro.equals("")) {
            try {
                // The brief arrives URL-encoded and is decoded as UTF-8; for example, "%3Cp%3E"
                // becomes "<p>" and "+" becomes a space.
                String output = URLDecoder.decode(intro, "UTF-8");
                // Clears cache, form data and history before each load, so switching chapters does
                // not build up back history.
                audio_intro.clearCache(true);
                audio_intro.clearFormData();
                audio_intro.clearHistory();
                XLog.e("output", output);
                // loadData would read a "%" or "#" in the decoded HTML as URL syntax
                audio_intro.loadDataWithBaseURL(null, output, "text/html; charset=UTF-8", "utf-8", null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void initView() {
        tv_audio_title = (TextView) findViewById(R.id.tv_audio_title);
        iv_album_cover_pic = (ImageView) findViewById(R.id.iv_album_cover_pic);
        tv_album_title = (TextView) findViewById(R.id.tv_album_title);
        audio_intro = (WebView) findViewById(R.id.audio_intro);
        WebSettings webSettings = audio_intro.getSettings();
        webSettings.setDefaultTextEncodingName("UTF-8");
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        initRecyclerView();
        jzvdStd = (MyJzvdStd) findViewById(R.id.videoplayer);
        // Turns off saved playback progress, so each chapter starts from its beginning.
        jzvdStd.SAVE_PROGRESS = false;
        jzvdStd.setFromChapterInfo(true);
        // When a video finishes, the listener moves to the next chapter; any exception there is
        // swallowed, and player errors are ignored.
        jzvdStd.setListener(new MyJzvdStd.Listener() {
            @Override
            public void onAutoCompletion() {
                try {
                    XLog.e("playnext", "playnext");
                    playNext();
                } catch (Exception e) {

                }
            }

            @Override
            public void onError(int errorCode, int errorMsgId) {
            }
        });
    }

    private void playNext() {

        // Auto-advance only happens on Wi-Fi; on any other connection playback simply ends.
        if (NetUtils.isWifi()) {
            if (chapterBeans != null && chapterBeans.size() > 0) {
                // At the last chapter, for example currentPos 2 of 3 chapters, 3 < 3 fails, so id
                // is unchanged and refreshVideo sets up the same chapter again.
                if (currentPos + 1 < chapterBeans.size()) {
                    id = chapterBeans.get(currentPos + 1).getAudio_id();
                }
            }
            refreshVideo();
            scrollToCurrent();
            ChapterSelectEvent chapterSelectEvent = new ChapterSelectEvent();
            chapterSelectEvent.setId(id);
            chapterSelectEvent.setFromClick(false);
            EventBus.getDefault().post(chapterSelectEvent);
        }
    }

    private void setUpMedia(String image_url, String media_url) {
        if (jzvdStd != null) {
            jzvdStd.setUp(
                    media_url
                    , ""
                    , Jzvd.SCREEN_NORMAL);
            // Stores the cover in a shared static field that other code can read, and fixes
            // fullscreen to landscape and normal mode to portrait.
            Constants.coverImg = image_url;
            ImageLoader.getInstance().displayImage(image_url, jzvdStd.thumbImageView, DisplayImageOption.getRectangleImageOptions());
            Jzvd.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            Jzvd.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            // Offline, nothing starts. On mobile data, the Wi-Fi dialog is shown instead of
            // playing, unless it has already been shown. On Wi-Fi, playback starts at once.
            if (NetUtils.isConnected()) {
                if (!NetUtils.isWifi() && !Jzvd.WIFI_TIP_DIALOG_SHOWED) {
                    jzvdStd.showWifiDialog();
                } else {
                    jzvdStd.startVideo();
                    jzvdStd.onEvent(0);
                }
            }
        }
    }

    /**
     * Both the exit icon and the album row just close this screen.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_exit:
                finish();
                break;
            case R.id.rl_album:
                finish();
                break;
        }
    }

    /**
     * Starts this screen with the extras that onCreate reads; a null or empty id starts on the
     * first chapter.
     */
    public static void open(Activity activity, String id, String album_id) {
        Intent intent = new Intent(activity, ChapterDetailActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("album_id", album_id);
        activity.startActivity(intent);
    }

    /**
     * Only events that came from a click change the chapter. The events this activity posts itself
     * carry fromClick false and are ignored here.
     */
    public void onEventMainThread(ChapterSelectEvent event) {
        try {
            if (event.isFromClick()) {
                id = event.getId();
                refreshVideo();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Puts a gap on the left and bottom of every item, and on the right of the last one, so the
     * row has the same margin at both ends.
     */
    public class SpaceItemDecoration2 extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration2(int space) {

            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.bottom = space;

            int childposition = parent.getChildPosition(view);

            // the strip's own count, which follows the chapters as they load
            if (childposition == state.getItemCount() - 1) {
                outRect.right = space;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases all player instances when the screen is destroyed, so playback does not
        // continue afterwards.
        Jzvd.releaseAllVideos();
    }
}
