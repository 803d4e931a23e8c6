/*
 * Shows one dated painting at a time: a zoomable main image, titles, author, hashtags, tags,
 * dates, an HTML description in a WebView, an optional audio explanation and a horizontal strip of
 * the painting's extra images. curBean is the painting on screen, and each route that changes it
 * (prev/next arrows, back-to-today, a network result) assigns it and then calls refreshCurrentUI,
 * which repaints the views from it. Beans already known are held in initBeanList and found by
 * their current_day. A day that is not known is requested through BaoManager, whose callback
 * prepends the result and switches to it. A delayed zoom-out animation reveals the controls, and
 * tapping the thumbnail or the gray backdrop switches between the zoomed-back and zoomed-out
 * states, while the two onEventMainThread methods update the audio countdown and the strip
 * selection.
 */
package com.jalvino.thailandtong.view.activity.bao;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.view.BlurUtil;
import com.jalvino.thailandtong.component.utils.view.DisplayUtil;
import com.jalvino.thailandtong.config.event.PaintingClickEvent;
import com.jalvino.thailandtong.model.bean.response.BaoBean;
import com.jalvino.thailandtong.model.bean.response.BaoBeanListResponse;
import com.jalvino.thailandtong.model.bean.response.DateBean;
import com.jalvino.thailandtong.model.bean.response.PaintingImgBean;
import com.jalvino.thailandtong.model.bean.response.PaintingTagBean;
import com.jalvino.thailandtong.presenter.scenic.BaoManager;
import com.jalvino.thailandtong.view.adapter.PaintingScrollAdapter;
import com.jalvino.thailandtong.view.widget.baoanimation.BaoAnimation;
import com.jalvino.thailandtong.view.widget.baoanimation.BaoUpAnimation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.bratetra.basecomponet.audioPlayer.AudioService;
import com.bratetra.basecomponet.audioPlayer.ExplainAudioBean;
import com.bratetra.basecomponet.audioPlayer.audio.AudioEvent;
import com.bratetra.basecomponet.audioPlayer.audio.AudioPlayManager;
import com.bratetra.basecomponet.common.base.DateUtil;
import com.bratetra.basecomponet.common.tips.LoadingDialog;
import com.bratetra.basecomponet.common.utils.DialogUtil;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;
import com.bratetra.basecomponet.showBigPhoto.gustureimageview.GestureImageView;

import java.io.Serializable;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 画论 画图展示界面
 */
public class PaintingGalleryActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Holds this activity so inner listeners can pass it where an Activity or Context is needed.
     */
    private Activity activity;
    GestureImageView gi_photo;
    ImageView iv_go_landscape;
    ImageView iv_unfold;
    FrameLayout layout_thumb;
    LinearLayout ll_date, ll_date_small;
    RelativeLayout rl_header;
    RecyclerView rv_painting;
    DialogUtil mDialogUtil;
    BaoManager manager;
    /**
     * Known beans searched by getFromSaveList; built in onCreate from the passed list plus the
     * opening bean, and grown at the front by network results.
     */
    List<BaoBean> initBeanList;
    LinearLayout ll_tag;
    private BaoAnimation baoAnimation;
    private BaoUpAnimation baoUpAnimation;
    private ImageView downloadAnimationIV1;
    private ImageView downloadAnimationIV2;
    private ImageView downloadAnimationIV3;
    TextView tv_back_today, tv_title;
    ImageView iv_next_bao, iv_share_bao, iv_intro_bao;
    ImageView iv_prev_bao;
    TextView tv_title_bao, tv_title_bao_en, tv_author, tv_hashtag, tv_museum;
    TextView tv_lunar, tv_day, tv_date;
    TextView tv_lunar_small, tv_day_small, tv_date_small;
    LinearLayout ll_bottom;
    LinearLayout layout_audio;
    LinearLayout layout_audio2;
    ImageView iv_audio, iv_close, iv_exit;
    ImageView iv_audio2;
    TextView tv_time, tv_time2;
    AlphaAnimation alphaAnimation;
    AlphaAnimation alphaAnimation2;
    View bg_gray;
    FrameLayout ll_intro;
    ImageView iv_bg_intro, iv_intro;
    private DisplayImageOptions options;
    /**
     * The painting on screen. The views only change when it is reassigned and refreshCurrentUI is
     * called; click handlers that read it directly assume it is not null.
     */
    BaoBean curBean;
    WebView webView;
    /**
     * Created with the activity on the main thread, so posted runnables run on the UI thread;
     * onDestroy empties its queue.
     */
    Handler handler = new Handler();
    /**
     * True when curBean has a non-empty audio URL; set in refreshCurrentUI and read by the show
     * and hide animations, so the audio button only comes back for paintings that have audio.
     */
    boolean hasAudioCurrent = false;

    /**
     * Shows the day number on the thumbnail and is filled together with the other date views.
     */
    TextView tv_day_thumb;
    //模糊图
    HashMap<String, Bitmap> blurBitmaps = new HashMap<>();

    //隐藏底部滚动的画作列表
    LinearLayout layout_painting_list;
    /**
     * Collapsed handle of the painting strip: tapping it or layout_painting_list hides the tapped
     * one and shows the other, and both are hidden when a photo tap brings the header back.
     */
    RelativeLayout layout_hide_painting_list;

    //画作列表适配器
    PaintingScrollAdapter paintingScrollAdapter;
    //画作列表
    List<PaintingImgBean> painting_list = new ArrayList<>();
    /**
     * Tracks whether the audio icons are animating; startAnimation and stopAnimation set it, and
     * onAudioClick uses it to choose between play and pause.
     */
    private boolean isPlaying = false;
    ImageView iv_center_ph, iv_thumb;

    public static void open(Activity activity, BaoBean baoBean, List<BaoBean> baoBeanList) {
        // Casting the list to Serializable throws ClassCastException for a list type that is not
        // Serializable; the catch then retries with only the bean, so the screen opens with a
        // known list holding just that bean.
        try {
            Intent intent = new Intent(activity, PaintingGalleryActivity.class);
            intent.putExtra("bean", baoBean);
            intent.putExtra("beanList", (Serializable) baoBeanList);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  // 如果已经打开了就转到当前界面
            activity.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Intent intent = new Intent(activity, PaintingGalleryActivity.class);
            intent.putExtra("bean", baoBean);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);  // 如果已经打开了就转到当前界面
            activity.startActivity(intent);
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Assigned before super.onCreate so the value is already in place while the base onCreate
        // runs.
        need_bar_green = false;
        super.onCreate(savedInstanceState);

        activity = this;

        // Main images skip the memory cache but are cached on disk; a failed load or an empty URL
        // shows the failure placeholder, and ARGB_8888 keeps full colour for the blur made in
        // loadImage.
        options = new DisplayImageOptions.Builder().cacheInMemory(false)
                .cacheOnDisk(true)
                .showImageOnFail(R.mipmap.square_loading_failed)
                .showImageForEmptyUri(R.mipmap.square_loading_failed)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .build();

        setContentView(R.layout.activity_painting_gallery);

        Intent intent = new Intent();
        //由 getIntent() 方法获取 Intent 对象
        if (intent != null) {
            // The opening bean is appended to the known list so getFromSaveList can find its own
            // day too, for example when returning to today.
            curBean = (BaoBean) getIntent().getSerializableExtra("bean");
            initBeanList = (ArrayList<BaoBean>) getIntent().getSerializableExtra("beanList");
            if (initBeanList == null) {
                initBeanList = new ArrayList<>();
            }
            if (curBean != null) {
                initBeanList.add(curBean);
            }
        }

        // Order matters: initView binds every view, initListener creates manager and mDialogUtil,
        // which getFromNet and loadImage's callbacks use, and only then does refreshCurrentUI fill
        // the views.
        initView();

        initListener();

        //刷新当前ui
        refreshCurrentUI();


        // After one second the zoom-out animation starts; onDestroy removes this runnable if the
        // activity closes first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startZoomOutAnimation();
            }
        }, 1000);
    }

    private void initListener() {
        manager = new BaoManager(activity);
        mDialogUtil = new DialogUtil(activity);

        // Result of a getFromNet request. The fetched beans are prepended, so getFromSaveList,
        // which returns the first match, prefers them over an older bean for the same day, and the
        // bean for the date passed back becomes current.
        manager.setiBaoBeanList(new BaoManager.IBaoBeanList() {
            @Override
            public void onSuccess(BaoBeanListResponse baoBeanListResponse, String date) {
                // Closes the loading dialog that getFromNet opened, whatever the outcome.
                LoadingDialog.DDismiss();
                List<BaoBean> tmpBeans = null;
                // Any failure while walking the response, such as a null result, leaves tmpBeans
                // null and is reported as the end of the list.
                try {
                    tmpBeans = baoBeanListResponse.getResult().getData();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (tmpBeans == null || tmpBeans.size() <= 0) {
                    ToastUtil.showLongToast(activity, "已经没有了...");
                } else {

                    if (initBeanList != null) {
                        initBeanList.addAll(0, tmpBeans);
                        // The fetched beans may not include the requested day; then the current
                        // painting stays and a toast is shown.
                        BaoBean bean = getFromSaveList(date);
                        if (bean != null) {
                            curBean = bean;
                            refreshCurrentUI();
                        } else {
                            ToastUtil.showLongToast(activity, "已经没有了...");
                        }
                    }
                }
            }
        });
    }

    private void initView() {
        iv_go_landscape = (ImageView) findViewById(R.id.iv_go_landscape);
        iv_go_landscape.setOnClickListener(this);
        ll_tag = (LinearLayout) findViewById(R.id.ll_tag);
        layout_audio2 = (LinearLayout) findViewById(R.id.layout_audio2);
        iv_audio2 = (ImageView) findViewById(R.id.iv_audio2);
        tv_time2 = (TextView) findViewById(R.id.tv_time2);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_back_today = (TextView) findViewById(R.id.tv_back_today);
        tv_back_today.setOnClickListener(this);
        iv_bg_intro = (ImageView) findViewById(R.id.iv_bg_intro);
        layout_thumb = (FrameLayout) findViewById(R.id.layout_thumb);
        layout_thumb.setOnClickListener(this);
        iv_center_ph = (ImageView) findViewById(R.id.iv_center_ph);
        tv_lunar_small = (TextView) findViewById(R.id.tv_lunar_small);
        tv_day_small = (TextView) findViewById(R.id.tv_day_small);
        tv_date_small = (TextView) findViewById(R.id.tv_date_small);
        iv_unfold = (ImageView) findViewById(R.id.iv_unfold);
        iv_unfold.setOnClickListener(this);

        gi_photo = (GestureImageView) findViewById(R.id.gi_photo);
        // Tapping the photo toggles between the full chrome (header, arrows, bottom panel) and a
        // bare view that shows the painting strip instead when the painting has extra images.
        // Fields such as rl_header are assigned later in initView but are only read at tap time.
        gi_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (rl_header.getVisibility() == View.GONE) {
                    rl_header.setVisibility(View.VISIBLE);
                    iv_prev_bao.setVisibility(View.VISIBLE);
                    iv_next_bao.setVisibility(View.VISIBLE);
                    ll_bottom.setVisibility(View.VISIBLE);

                    // The landscape button shows only when the image is not taller than it is
                    // wide, e.g. 800 high by 1200 wide shows it and 1200 by 800 hides it; both
                    // sizes must parse as integers or Integer.valueOf throws.
                    if (Integer.valueOf(curBean.getImg_height()) > Integer.valueOf(curBean.getImg_width())) {
                        iv_go_landscape.setVisibility(View.GONE);
                    } else {
                        iv_go_landscape.setVisibility(View.VISIBLE);
                    }

                    layout_painting_list.setVisibility(View.GONE);
                    layout_hide_painting_list.setVisibility(View.GONE);
                } else {
                    rl_header.setVisibility(View.GONE);
                    iv_prev_bao.setVisibility(View.GONE);
                    iv_next_bao.setVisibility(View.GONE);
                    ll_bottom.setVisibility(View.GONE);
                    layout_audio.setVisibility(View.GONE);
                    iv_go_landscape.setVisibility(View.GONE);

                    if (painting_list != null && painting_list.size() > 0) {
                        layout_painting_list.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        iv_prev_bao = (ImageView) findViewById(R.id.iv_prev_bao);
        iv_next_bao = (ImageView) findViewById(R.id.iv_next_bao);
        iv_intro_bao = (ImageView) findViewById(R.id.iv_intro_bao);
        iv_intro_bao.setOnClickListener(this);
        iv_share_bao = (ImageView) findViewById(R.id.iv_share_bao);
        iv_share_bao.setOnClickListener(this);
        tv_title_bao = (TextView) findViewById(R.id.tv_title_bao);
        tv_title_bao_en = (TextView) findViewById(R.id.tv_title_bao_en);
        tv_author = (TextView) findViewById(R.id.tv_author);
        tv_hashtag = (TextView) findViewById(R.id.tv_hashtag);
        tv_museum = (TextView) findViewById(R.id.tv_museum);
        iv_thumb = (ImageView) findViewById(R.id.iv_thumb);
        ll_date = (LinearLayout) findViewById(R.id.ll_date);
        bg_gray = findViewById(R.id.bg_gray);
        bg_gray.setOnClickListener(this);
        ll_bottom = (LinearLayout) findViewById(R.id.ll_bottom);
        ll_date_small = (LinearLayout) findViewById(R.id.ll_date_small);
        rl_header = (RelativeLayout) findViewById(R.id.rl_header);
        layout_audio = (LinearLayout) findViewById(R.id.layout_audio);
        iv_audio = (ImageView) findViewById(R.id.iv_audio);
        ll_intro = (FrameLayout) findViewById(R.id.ll_intro);
        ll_intro.setOnClickListener(this);
        iv_intro = (ImageView) findViewById(R.id.iv_intro);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        webView = (WebView) findViewById(R.id.webView);
        // Transparent, so the page shows over the layout behind it.
        webView.setBackgroundColor(Color.TRANSPARENT);
        // Consuming the long press keeps the WebView from starting its own long-press handling,
        // such as text selection.
        webView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        tv_lunar = (TextView) findViewById(R.id.tv_lunar);
        tv_day = (TextView) findViewById(R.id.tv_day);
        tv_date = (TextView) findViewById(R.id.tv_date);
        tv_day_thumb = (TextView) findViewById(R.id.tv_day_thumb);
        // Both audio buttons share one toggle, so their icons and playback stay in step.
        layout_audio.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAudioClick();
            }
        });
        layout_audio2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAudioClick();
            }
        });
        iv_prev_bao.setOnClickListener(this);
        iv_next_bao.setOnClickListener(this);
        downloadAnimationIV1 = (ImageView) findViewById(R.id.downloadAnimationIV1);
        downloadAnimationIV2 = (ImageView) findViewById(R.id.downloadAnimationIV2);
        downloadAnimationIV3 = (ImageView) findViewById(R.id.downloadAnimationIV3);
        tv_time = (TextView) findViewById(R.id.tv_time);
        iv_exit = (ImageView) findViewById(R.id.iv_exit);
        iv_exit.setOnClickListener(this);

        //初始化动画
        initBaoAnim();
        //初始化透明动画
        initAlphaAnim();
        //初始化webview
        initWebview();

        //初始化画作列表
        initPaintingList();
    }

    private void initPaintingList() {
        layout_painting_list = (LinearLayout) findViewById(R.id.layout_painting_list);
        layout_hide_painting_list = (RelativeLayout) findViewById(R.id.layout_hide_painting_list);

        rv_painting = (RecyclerView) findViewById(R.id.rv_painting);
        rv_painting.setFocusable(false);
        rv_painting.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // A 12 dp gap is passed in pixels; the decoration reads this activity's painting_list at
        // layout time, so it follows later reassignments of that field.
        rv_painting.addItemDecoration(new SpaceItemDecoration2(DisplayUtil.dip2px(activity, 12), painting_list));
        rv_painting.setSelected(true);
        paintingScrollAdapter = new PaintingScrollAdapter(activity);
        rv_painting.setAdapter(paintingScrollAdapter);

        // Tapping the open strip collapses it to its handle, and tapping the handle opens it
        // again.
        layout_painting_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_painting_list.setVisibility(View.GONE);
                layout_hide_painting_list.setVisibility(View.VISIBLE);
            }
        });

        layout_hide_painting_list.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                layout_hide_painting_list.setVisibility(View.GONE);
                layout_painting_list.setVisibility(View.VISIBLE);

            }
        });
    }

    private void onAudioClick() {
        // Does nothing when the painting has no audio URL; otherwise isPlaying picks between
        // starting and stopping, and the icons and the playback change together.
        if (curBean != null && curBean.getAudio_url() != null && !curBean.getAudio_url().equals("")) {
            if (!isPlaying) {
                startAnimation();
                playAudio();
            } else {

                stopAnimation();
                pauseAudio();
            }
        }
    }

    /**
     * 扩大View的可点击范围
     * sideLen : 每边扩大的距离
     *
     * @param view
     */
    public static void expandTouchArea(final View view, final int sideLen) {
        // The parent gets a TouchDelegate covering the view's hit rectangle grown by sideLen on
        // every side; a hit rect of left 100, top 50, right 140, bottom 90 with sideLen 20 becomes
        // 80, 30, 160, 110. A parent holds one delegate, so a later call for another child of the
        // same parent replaces this one.
        final View parentView = (View) view.getParent(); //获取父布局
        //通过post等待父布局初始化完成
        parentView.post(new Runnable() {
            @Override
            public void run() {
                // Runs in the posted runnable because the hit rectangle is only valid once the
                // parent has been laid out.
                Rect bounds = new Rect();
                view.getHitRect(bounds);
                bounds.top -= sideLen;
                bounds.bottom += sideLen;
                bounds.left -= sideLen;
                bounds.right += sideLen;
                TouchDelegate touchDelegate = new TouchDelegate(bounds, view); //创建代理
                parentView.setTouchDelegate(touchDelegate); //设置代理，touchDelegate为需代理区域
            }
        });
    }

    private void initBaoAnim() {
        // The zoom-out animation; when it ends, startShowingAnimation reveals the controls.
        baoAnimation = new BaoAnimation(activity, downloadAnimationIV1, downloadAnimationIV2, downloadAnimationIV3, ll_date, ll_date_small);
        baoAnimation.setInterfaceFunc(new BaoAnimation.InterfaceFunc() {
            @Override
            public void afterAnimation(String type) {
                startShowingAnimation();
            }
        });

        // The zoom-back animation ends with the gray backdrop fading in, and tapping that backdrop
        // starts the zoom-out again, so the two animations alternate.
        baoUpAnimation = new BaoUpAnimation(activity, downloadAnimationIV1, downloadAnimationIV2, iv_center_ph, ll_date, ll_date_small);
        baoUpAnimation.setInterfaceFunc(new BaoUpAnimation.InterfaceFunc() {
            @Override
            public void afterAnimation(String type) {
                bg_gray.setVisibility(View.VISIBLE);
                bg_gray.startAnimation(alphaAnimation);
            }
        });
    }


    private void initAlphaAnim() {
        // Fades from transparent to opaque over 500 ms; with fillAfter false the view keeps its
        // own alpha afterwards. The same instance is started on both ll_bottom and bg_gray.
        alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(500);
        alphaAnimation.setFillAfter(false);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Runs from full to full opacity, so over its 500 ms it changes nothing visible.
        alphaAnimation2 = new AlphaAnimation(1, 1);
        alphaAnimation2.setDuration(500);
        alphaAnimation2.setFillAfter(false);
        alphaAnimation2.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void startZoomOutAnimation() {
        // The backdrop is hidden first so the image is in view while the zoom-out runs.
        downloadAnimationIV1.setVisibility(View.VISIBLE);
        bg_gray.setVisibility(View.GONE);
        baoAnimation.startAnimation();
    }

    private void startZoomBackAnimation() {
        // Controls are hidden before the zoom back, and the small date block is shown for the
        // zoomed-back state.
        startHideAnimation();
        ll_date_small.setVisibility(View.VISIBLE);
        baoUpAnimation.startAnimation();
    }


    private void refreshCurrentUI() {
        // Does nothing while curBean is null. Fields that are null leave their views as they were
        // for the previous painting, e.g. the intro image, the thumbnail, the audio time and, when
        // there is no date, all the date views.
        if (curBean != null) {
            //1.刷新主图
            loadImage(curBean.getMiddling_img());

            tv_title_bao.setText(curBean.getZh_name());
            // A null English name hides the line; an empty one keeps it visible and blank.
            if (curBean.getEn_name() != null) {
                tv_title_bao_en.setVisibility(View.VISIBLE);
                tv_title_bao_en.setText(curBean.getEn_name());
            } else {
                tv_title_bao_en.setVisibility(View.GONE);
            }

            tv_author.setText("@" + curBean.getAuthor());

            // Tags are joined without separators, e.g. tags named oil and portrait give
            // "#oil#portrait"; no tags give an empty string, which clears the previous text.
            StringBuilder builder = new StringBuilder();
            List<PaintingTagBean> tags = curBean.getTag();
            if (tags != null && tags.size() > 0) {
                for (PaintingTagBean bean : tags) {
                    builder.append("#" + bean.getName());
                }
            }
            String hashtagString = builder.toString();
            if (hashtagString != null) {
                tv_hashtag.setText(hashtagString);
            }

            tv_museum.setText("藏于: " + curBean.getMuseum() + ">");

            //刷新tag
            refreshTagUI();


            //2.是否有语音
            if (curBean.getAudio_url() == null || curBean.getAudio_url().equals("")) {
                // Null and empty audio URLs both count as no audio.
                hasAudioCurrent = false;
            } else {
                hasAudioCurrent = true;
            }

            // Both audio buttons follow the same flag.
            if (hasAudioCurrent) {
                layout_audio.setVisibility(View.VISIBLE);
                layout_audio2.setVisibility(View.VISIBLE);
            } else {
                layout_audio.setVisibility(View.GONE);
                layout_audio2.setVisibility(View.GONE);
            }

            //3.刷新弹框图
            String img = curBean.getSmall_img();
            if (img != null) {
                ImageLoader.getInstance().displayImage(img, iv_intro, DisplayImageOption.getRectangleImageOptions(0, 0, 0));
            }

            //4.刷新内容
            loadWebString(curBean.getContent());

            //5.刷新日期
            DateBean dateBean = curBean.getDate();
            // The date views, the back-to-today switch and the landscape button are only updated
            // when the bean has a date.
            if (dateBean != null) {
                tv_lunar.setText(dateBean.getLunar());
                tv_day.setText(dateBean.getDay());
                tv_date.setText(dateBean.getSolar() + dateBean.getWeek());


                tv_lunar_small.setText(dateBean.getLunar());
                tv_day_small.setText(dateBean.getDay());
                tv_date_small.setText(dateBean.getSolar() + dateBean.getWeek());

                tv_day_thumb.setText(dateBean.getDay());

                String current_day = dateBean.getCurrent_day();
                // Today is formatted in the device's default time zone, in the same yyyy-MM-dd
                // form that current_day is compared against; today's painting shows the title, any
                // other shows the back-to-today link.
                String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                if (current_day != null && current_day.equals(today)) {
                    tv_back_today.setVisibility(View.GONE);
                    tv_title.setVisibility(View.VISIBLE);
                } else {
                    tv_back_today.setVisibility(View.VISIBLE);
                    tv_title.setVisibility(View.GONE);
                }

                if (Integer.valueOf(curBean.getImg_height()) > Integer.valueOf(curBean.getImg_width())) {
                    iv_go_landscape.setVisibility(View.GONE);
                } else {
                    iv_go_landscape.setVisibility(View.VISIBLE);
                }

            }

            //6.刷新中心缩略图
            String thumb_url = curBean.getCover_img();
            if (thumb_url != null) {
                ImageLoader.getInstance().displayImage(thumb_url, iv_thumb, DisplayImageOption.getCircleImageOptions());
            }

            //7.刷新讲解时长
            if (curBean.getAudio_time() != null) {
                // Left unchanged when the bean has no audio time.
                tv_time.setText(curBean.getAudio_time());
                tv_time2.setText(curBean.getAudio_time());
            }

            //8.刷新画作列表数据
            refreshPaintingListUI();
        }
    }

    /**
     * Loads a URL into the zoomable view with the disk-cached options. The listener calls
     * resetParams on the view as each load starts, and both failure and completion close the
     * dialog that the painting-strip handler shows.
     */
    private void loadImage(String imgUrl) {

        //加载主图
        ImageLoader.getInstance().displayImage(imgUrl, gi_photo, options, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String s, View view) {
                gi_photo.resetParams();
            }

            @Override
            public void onLoadingFailed(String s, View view, FailReason failReason) {
                if (mDialogUtil.isShowing()) {
                    mDialogUtil.dismiss();
                }
            }

            @Override
            public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                XLog.e("onLoadingComplete", s);

                try {
                    if (blurBitmaps != null) {
                        // A blurred copy with radius 14 is kept under the image URL. The intro
                        // overlay looks it up by the middling image URL, so only the main image's
                        // blur is used there, and a blur failure only leaves the entry out.
                        blurBitmaps.put(s, BlurUtil.fastblur(activity, bitmap, 14));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (mDialogUtil.isShowing()) {
                    mDialogUtil.dismiss();
                }
            }

            @Override
            public void onLoadingCancelled(String s, View view) {
            }
        });
    }


    private void refreshPaintingListUI() {
        // painting_list becomes the bean's own image list, so the selection flags set below are
        // written onto that bean's image objects; when there are no images the strip gets an empty
        // list.
        if (curBean != null) {
            try {
                // a fresh list, so the previous painting's image list is left intact
                painting_list = new ArrayList<>();
                List<PaintingImgBean> newBeans = curBean.getImgs();
                if (newBeans != null) {
                    painting_list = newBeans;
                }

                // The first image starts as the selected one, the one shown; a painting without
                // images gives the strip an empty list.
                for (PaintingImgBean bean : painting_list) {
                    bean.setSelect(false);
                }
                if (painting_list.size() > 0) {
                    painting_list.get(0).setSelect(true);
                }
                paintingScrollAdapter.setData(painting_list);
                paintingScrollAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void loadWebString(String content) {
        // Null or empty content leaves the WebView showing the previous painting's description.
        if (content != null && !content.equals("")) {
            try {
                // Content arrives URL-encoded. Decoding turns "+" into a space, and content with a
                // malformed escape is shown as it came.
                String output = URLDecoder.decode(content, "UTF-8");
                // Cache, form data and history are cleared before each load so state from earlier
                // paintings is not carried into the new page.
                webView.clearCache(true);
                webView.clearFormData();
                webView.clearHistory();
                // With a null base URL the HTML loads as about:blank, so relative links in the
                // content have no base to resolve against.
                webView.loadDataWithBaseURL(null, output, "text/html; charset=UTF-8", "utf-8", null);
            } catch (Exception e) {
                webView.loadDataWithBaseURL(null, content, "text/html; charset=UTF-8", "utf-8", null);
            }
        }
    }

    private void initWebview() {
        // Where a setting is assigned twice the later call wins, so the app cache ends enabled
        // while the cache mode stays LOAD_NO_CACHE.
        WebSettings wSet = webView.getSettings();
        wSet.setCacheMode(WebSettings.LOAD_NO_CACHE);
        wSet.setAppCacheEnabled(false);
        wSet.setLoadWithOverviewMode(true);
        wSet.setJavaScriptEnabled(true);//添加js触发事件支持
        wSet.setJavaScriptCanOpenWindowsAutomatically(true);
        wSet.setSupportZoom(true);          //支持缩放
        wSet.setUseWideViewPort(true);
        wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        wSet.setLoadWithOverviewMode(true);
        wSet.setAppCacheEnabled(true);
        //开启 DOM storage API 功能
        wSet.setDomStorageEnabled(true);
        wSet.setUseWideViewPort(true);
        wSet.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);


        // Fades the top and bottom edges over 80 px while the description scrolls.
        webView.setVerticalFadingEdgeEnabled(true);
        webView.setFadingEdgeLength(80);
    }

    private BaoBean getBean(String date, String type, String cur_day) {
        // Returns a known bean at once; otherwise it starts a network request and returns null,
        // and the painting switches later in the BaoManager callback. Callers must treat null as
        // pending rather than missing.
        BaoBean bean = getFromSaveList(date);

        if (bean == null) {
            getFromNet(date, type, cur_day);
        }

        return bean;
    }

    private BaoBean getFromSaveList(String date) {
        // Linear search by current_day where the first match wins and beans without a date are
        // skipped; a null date matches nothing and gives null.
        if (initBeanList != null) {
            for (int i = 0; i < initBeanList.size(); i++) {
                BaoBean bean = initBeanList.get(i);
                DateBean dateBean = bean.getDate();
                if (dateBean != null) {
                    if (dateBean.getCurrent_day() != null && dateBean.getCurrent_day().equals(date)) {
                        return bean;
                    }
                }
            }
        }
        return null;
    }

    private void getFromNet(String date, String type, String cur_day) {

        // Shows the loading dialog that onSuccess dismisses; type is "pre" or "next" from the
        // arrow handlers, and cur_day is the day being left.
        LoadingDialog.DShow(activity);
        manager.getPaintingList_byDate(date, type, cur_day);
    }

    private void getBaoList(String date) {
        manager.getPaintingList_byMonth(date);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent current for a relaunch through FLAG_ACTIVITY_CLEAR_TOP; the views are
        // not refreshed from it here.
        setIntent(intent);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the delayed zoom-out from running on a destroyed activity, then stops this
        // painting's audio; a failure while stopping is only logged.
        handler.removeCallbacksAndMessages(null);

        try {
            pauseAudio();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        back();
    }

    @Override
    public void onClick(View v) {
        // One click handler for the views registered in initView. ll_intro has no case, so taps on
        // the open intro overlay are consumed without effect, and only iv_close hides it.
        switch (v.getId()) {
            case R.id.iv_go_landscape:
                if (curBean != null) {
                    BaoHorizontalActivity.open(activity, curBean.getMiddling_img());
                }

                break;
            case R.id.iv_close:
                ll_intro.setVisibility(View.GONE);
                break;
            case R.id.iv_prev_bao:
                onPrevClick();
                break;
            case R.id.iv_next_bao:
                onNextClick();
                break;
            case R.id.iv_intro_bao:

                try {


                    // The blurred background comes from the cache filled by loadImage, or is
                    // cleared when the main image has not finished loading, so an earlier
                    // painting's blur is not shown. A null curBean throws inside the try, and the
                    // overlay still opens.
                    if (blurBitmaps != null) {
                        String key = curBean.getMiddling_img();
                        Bitmap bm = blurBitmaps.get(key);
                        if (bm != null) {
                            iv_bg_intro.setImageBitmap(bm);
                        } else {
                            iv_bg_intro.setImageBitmap(null);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                ll_intro.setVisibility(View.VISIBLE);
                break;
            case R.id.layout_thumb:
                // Starts the zoom back; the gray backdrop that appears afterwards returns through
                // the bg_gray case.
                startZoomBackAnimation();
                break;
            case R.id.iv_share_bao:
                if (curBean != null) {
                    ShareBaoActivity.open(activity, curBean,"painting");
                }
                break;
            case R.id.bg_gray:
                startZoomOutAnimation();
                break;
            case R.id.iv_exit:
                back();
                break;
            case R.id.tv_back_today:
                try {
                    // Today is only looked up among the known beans and no request is made, so
                    // when today's bean is not in the list the audio stops and the painting stays.
                    String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    BaoBean bean = getFromSaveList(today);

                    // Audio is stopped while curBean still refers to the old painting, because
                    // pauseAudio matches the playing URL against curBean.
                    stopAnimation();
                    pauseAudio();
                    if (bean != null) {
                        curBean = bean;
                        refreshCurrentUI();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.iv_unfold:
                Intent intent = new Intent(activity, PaintingListActivity.class);
                activity.startActivity(intent);

                break;
        }
    }


    private void onPrevClick() {
        // Steps to pre_day, and an empty pre_day means the start of the list; unlike the next
        // arrow, no check against today is made.
        try {
            if (curBean != null) {
                DateBean dateBean = curBean.getDate();
                if (dateBean != null) {
                    String prev_day = dateBean.getPre_day();
                    if (prev_day != null && !prev_day.equals("")) {
                        // Stopped before getBean because a network fetch replaces curBean later,
                        // and pauseAudio needs the old bean to match the playing URL.
                        stopAnimation();
                        pauseAudio();

                        BaoBean prevBean = getBean(prev_day, "pre", dateBean.getCurrent_day());
                        if (prevBean != null) {
                            curBean = prevBean;
                            refreshCurrentUI();
                        }
                    } else {
                        ToastUtil.showLongToast(activity, "前面已经没有了...");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void back() {
        finish();
    }

    private void onNextClick() {
        // Refuses to go past today's painting, so a next day is only requested when the current
        // day is not today; an empty next_day ends the list.
        try {
            if (curBean != null) {
                DateBean dateBean = curBean.getDate();
                if (dateBean != null) {
                    String current_day = dateBean.getCurrent_day();
                    String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                    if (current_day != null && current_day.equals(today)) {
                        ToastUtil.showLongToast(activity, "明天再来吧...");
                    } else {
                        String next_day = dateBean.getNext_day();
                        if (next_day != null && !next_day.equals("")) {
                            stopAnimation();
                            pauseAudio();
                            // Null means either a pending network fetch or no bean, and the view
                            // changes here only when the bean is already known.
                            BaoBean nextBean = getBean(next_day, "next", dateBean.getCurrent_day());
                            if (nextBean != null) {
                                curBean = nextBean;
                                refreshCurrentUI();
                            }
                        } else {
                            ToastUtil.showLongToast(activity, "后面已经没有了...");
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //---------audio player2----------//
    //开始播放
    public void startAnimation() {
        // The drawable set here is cast to AnimationDrawable, so the resource must be an animation
        // list or the cast throws; both audio icons animate together.
        isPlaying = true;
        iv_audio.setImageResource(R.drawable.audio_anim_white_drawable);
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_audio.getDrawable();
        animationDrawable.start();

        iv_audio2.setImageResource(R.drawable.audio_anim_white_drawable);
        AnimationDrawable animationDrawable2 = (AnimationDrawable) iv_audio2.getDrawable();
        animationDrawable2.start();
    }

    //播放停止
    public void stopAnimation() {
        isPlaying = false;
        // Each icon's animation is stopped if it is running, then replaced by a still frame;
        // isPlaying is cleared first so the next tap in onAudioClick plays.
        Drawable bd = iv_audio.getDrawable();
        if (bd != null && bd instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) bd;
            if (bd != null) {
                animationDrawable.stop();
            }
        }
        iv_audio.setImageResource(R.mipmap.audio_gif_white_3);
        iv_audio.postInvalidate();

        Drawable bd2 = iv_audio2.getDrawable();
        if (bd2 != null && bd2 instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) bd2;
            if (bd2 != null) {
                animationDrawable.stop();
            }
        }
        iv_audio2.setImageResource(R.mipmap.audio_gif_white_3);
        iv_audio2.postInvalidate();
    }

    public void playAudio() {
        if (curBean != null) {
            // Playback goes through AudioPlayManager with the "play" command and the current
            // painting's audio URL; the other arguments are fixed values.
            AudioPlayManager.play(activity, "play", 5, 5, 5, -100, 0, "", "", "", "",
                    curBean.getAudio_url(), AudioPlayManager.TYPE_COURSE_FREE_LISTEN);
        }
    }


    public void pauseAudio() {
        // Sends "stop" only when the shared player is playing and the last played voice has this
        // painting's audio URL, so audio started for something else is left alone.
        if (AudioService.getmMediaPlayer() != null && AudioService.getmMediaPlayer().isPlaying()) {
            if (curBean != null) {
                if (curBean.getAudio_url() != null &&
                        !curBean.getAudio_url().equals("")) {
                    ExplainAudioBean explainAudioBean = SharedPreference.getLastPlayedVoice();
                    if (explainAudioBean != null && explainAudioBean.getAudioUrl().equals(curBean.getAudio_url())) {
                        AudioPlayManager.play(activity, "stop", 5, 5, 5, -100, 0, "", "", "", "",
                                curBean.getAudio_url(), AudioPlayManager.TYPE_COURSE_FREE_LISTEN);
                    }
                }
            }
        }
    }
    //----------------------------//


    private void startShowingAnimation() {
        // Reveals the controls after the zoom-out and fades in the bottom panel; the audio button
        // returns only when the painting has audio, and the landscape button follows the
        // height-versus-width rule.
        ll_bottom.setVisibility(View.VISIBLE);
        iv_prev_bao.setVisibility(View.VISIBLE);
        iv_next_bao.setVisibility(View.VISIBLE);
        if (hasAudioCurrent) {
            layout_audio.setVisibility(View.VISIBLE);
        }

        if (Integer.valueOf(curBean.getImg_height()) > Integer.valueOf(curBean.getImg_width())) {
            iv_go_landscape.setVisibility(View.GONE);
        } else {
            iv_go_landscape.setVisibility(View.VISIBLE);
        }

        ll_bottom.startAnimation(alphaAnimation);
    }

    private void startHideAnimation() {
        // Hides the controls before the zoom back; the painting strip and the header are left as
        // they are.
        ll_bottom.setVisibility(View.GONE);
        iv_prev_bao.setVisibility(View.GONE);
        iv_next_bao.setVisibility(View.GONE);
        iv_go_landscape.setVisibility(View.GONE);
        if (hasAudioCurrent) {
            layout_audio.setVisibility(View.GONE);
        }
    }

    public void onEventMainThread(AudioEvent audioEvent) {
        try {
            // Events for other audio URLs are ignored. PLAY_END resets the icons and shows the
            // full duration again; any other code shows the remaining time from the shared player,
            // e.g. a duration of 95000 ms at position 30000 ms leaves 65000 ms. Anything thrown,
            // as from a null bean or player, is only logged.
            if (audioEvent.getExplainAudioBean().getAudioUrl().equals(curBean.getAudio_url())) {

                if (audioEvent.getCode() == AudioEvent.PLAY_END) {
                    stopAnimation();
                    tv_time.setText(curBean.getAudio_time());
                    tv_time2.setText(curBean.getAudio_time());
                } else {
                    int currentPosition = AudioService.getmMediaPlayer().getCurrentPosition();
                    int duration = AudioService.getmMediaPlayer().getDuration();
                    int time_left = duration - currentPosition;

                    // A zero duration skips the update, and the formatted text is used only when
                    // it is not "00:00" and is shorter than six characters.
                    if (duration != 0) {
                        String timeString = DateUtil.getHHMMSS(time_left);
                        if (!timeString.equals("00:00") && timeString.length() < 6) {
                            tv_time.setText(timeString);
                            tv_time2.setText(timeString);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Gives every item a left and a bottom gap of space pixels and the last item a right gap as
     * well; with three images only position 2 gets the right gap, so the strip ends with the same
     * spacing it starts with.
     */
    public class SpaceItemDecoration2 extends RecyclerView.ItemDecoration {
        private int space;

        List list;

        public SpaceItemDecoration2(int space, List list) {
            this.space = space;
            this.list = list;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.bottom = space;
            // Add right margin only for the last item
            if (painting_list != null && parent.getChildPosition(view) == painting_list.size() - 1) {
                outRect.right = space;
            }
        }
    }

    private void refreshTagUI() {
        if (curBean != null) {
            // Old tags are removed first, so each refresh shows only this painting's country,
            // faction and material, in that order; null or empty values add nothing.
            ll_tag.removeAllViews();
            String country_name = curBean.getCountry_name();
            setTextView(country_name, ll_tag);
            String faction = curBean.getFaction();
            setTextView(faction, ll_tag);
            String material = curBean.getMaterial();
            setTextView(material, ll_tag);
        }
    }

    private void setTextView(String name, ViewGroup viewGroup) {
        if (name != null && !name.equals("")) {


            // 3 dp of padding on the left and right, twice that as the right margin between tags,
            // and a third of it at the bottom by integer division, e.g. 9 px of padding gives 3
            // px.
            int padding = DisplayUtil.dip2px(activity, 3);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(0, 0, padding * 2, 0);

            TextView textview = new TextView(activity);
            textview.setLayoutParams(lp);
            textview.setText(name);
            // setTextSize without a unit uses scaled pixels.
            textview.setTextSize(12);
            textview.setSingleLine(true);
            textview.setTextColor(activity.getResources().getColor(R.color.white));
            textview.setBackgroundResource(R.drawable.bg_tag_dark);
            textview.setPadding(padding, 0, padding, padding / 3);
            viewGroup.addView(textview);
        }
    }

    public void onEventMainThread(PaintingClickEvent event) {

        // Dismissed in loadImage once the image has loaded or failed, or below when there is none.
        if (!mDialogUtil.isShowing()) {
            mDialogUtil.show();
        }

        String url = null;
        if (event != null && event.getBean() != null) {
            url = event.getBean().getImg_url();

            if (url != null && !url.equals("")) {

                loadImage(url);

            }
        }
        if (url == null || url.equals("")) {
            mDialogUtil.dismiss();
        }

        if (event != null) {
            // position must be a valid index into painting_list, or get throws. Every item is
            // cleared before the tapped one is selected, so exactly one item ends up marked.
            int position = event.getPosition();
            for (int i = 0; painting_list.size() > i; i++) {
                painting_list.get(i).setSelect(false);
            }
            painting_list.get(position).setSelect(true);
            paintingScrollAdapter.notifyDataSetChanged();
        }
    }
}
