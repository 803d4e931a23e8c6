/*
 * Renders one chapter row of a course, and on tap either opens the chapter detail page or plays
 * the chapter as a free trial, depending on fromCourseDetail. setData must run before any tap or
 * audio event, since onClick, playAudio, playVideo and onEventMainThread all read the stored
 * ChapterBean. Audio starts through AudioPlayManager with the chapter id as its broadcast id. The
 * player's AudioEvents come back over EventBus, and onEventMainThread compares that id with this
 * row's to drive play_btn_status and the animated play icon. Only the row whose id matches a
 * playing event animates; the others are reset.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.videoplayer.JZExoPlayer;
import com.jalvino.thailandtong.config.event.ChapterListenerEvent;
import com.jalvino.thailandtong.model.bean.response.ChapterBean;
import com.jalvino.thailandtong.view.activity.course.ChapterDetailActivity;
import com.jalvino.thailandtong.view.activity.course.TuanDetailActivity;
import com.bratetra.basecomponet.audioPlayer.audio.AudioEvent;
import com.bratetra.basecomponet.audioPlayer.audio.AudioPlayManager;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.download.core.Constants;
import com.bratetra.fmmodule.view.custom.MyJzvdStd;
import com.bratetra.fmmodule.view.jzvd.Jzvd;

import de.greenrobot.event.EventBus;

/**
 * 课程列表的子课程item
 */

public class CourseListItem extends LinearLayout implements View.OnClickListener {
    private Context context;
    TextView tv_trial_tag; //试听标记
    TextView tv_video_tag; //视频标记
    TextView tv_title; //课程标题
    TextView tv_duration; //时长
    TextView tv_play_num; //播放次数
    ImageView iv_play_status; //播放状态的动画
    LinearLayout ll_main;
    String album_id; //课程id
    int has_pay; //是否已经付款

    ChapterBean bean;
    /**
     * Both the tap handler and the event handler change this flag, and each checks it first so the
     * animation is not started or stopped twice.
     */
    private int play_btn_status = 0;  // 0 未播放，1 播放中
    private boolean clickstop = true; //是否点击了停止
    boolean fromCourseDetail;

    /**
     * Registers with EventBus on construction, so onEventMainThread receives audio events for this
     * row, and leaves it while off the window. fromCourseDetail decides what a tap on the row does.
     */
    public CourseListItem(Context context, int has_pay, boolean fromCourseDetail) {
        super(context);
        this.context = context;
        this.has_pay = has_pay;
        this.fromCourseDetail = fromCourseDetail;
        EventBus.getDefault().register(this);
        initView();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both branches cast the row's context to Activity, so the row must be built with an Activity.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_main:
                if (fromCourseDetail) { //在课程详情里，进入章节详情
                    ChapterDetailActivity.open((Activity) context, bean.getAudio_id(), album_id);

                } else { //在课程的播放模块，点击章节，播放音视频

                    //如果是试听
                    if ("1".equals(bean.getIs_trial())) {
                        // Only trial chapters (is_trial "1") play here. A null media_type, or one
                        // other than audio or video, makes the tap do nothing.
                        if (bean.getMedia_type() != null) {
                            if (bean.getMedia_type().equals("audio")) {
                                playAudio();

                            } else if (bean.getMedia_type().equals("video")) {
                                playVideo();
                            }
                        }

                    } else {
                        Toast.makeText(context, "非试听节目", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
        }
    }

    private void playVideo() {

        // coverImg stays empty when the chapter has no images; the exception from an empty or null
        // list is printed and ignored.
        String coverImg = "";
        try {
            coverImg = bean.getImgs().get(0).getImg_url();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any other video is released and the ExoPlayer-based backend is installed before
        // starting. Failures here are swallowed and playback is still attempted.
        try {
            Jzvd.releaseAllVideos();
            Jzvd.setMediaInterface(new JZExoPlayer());
        } catch (Exception e) {
        }

        // These are static fields, so the cover, the player instance held by TuanDetailActivity
        // and the save-progress switch are shared app-wide, and the last value written wins.
        Constants.coverImg = coverImg;
        TuanDetailActivity.jzvdStd = new MyJzvdStd(context);
        MyJzvdStd.SAVE_PROGRESS = false;
        // Opens fullscreen at once with the chapter title; a fixed query string is appended to the
        // media URL.
        MyJzvdStd.startFullscreen(context, MyJzvdStd.class, bean.getMedia_url() + "?uuid=2222", bean.getTitle());

    }

    /**
     * Toggles between play and stop. With status 0 it sends "play", sets status 1 and starts the
     * animation; with status 1 it sends "stop" and resets both. The icon changes right away
     * instead of waiting for the player's event, and onEventMainThread then finds the state
     * already applied.
     */
    private void playAudio() {
        String action = "stop";

        if (play_btn_status == 0) {
            action = "play";
            play_btn_status = 1;
            startAnimation();

        } else if (play_btn_status == 1) {
            play_btn_status = 0;
            endAnimation();
        }

        // The chapter id, parsed as an int, becomes the broadcast id that AudioEvents carry back,
        // so bean.getId() must be numeric or parseInt throws. TYPE_COURSE_FREE_LISTEN is the type
        // onEventMainThread filters on.
        AudioPlayManager.play((Activity) context, action, 5, 5, 5, -100,
                Integer.parseInt(bean.getId()), "",
                "", "", "",
                bean.getMedia_url(), AudioPlayManager.TYPE_COURSE_FREE_LISTEN);

        // Posted after every tap, whether it plays or stops, so other subscribers learn which
        // chapter was acted on.
        ChapterListenerEvent event = new ChapterListenerEvent();
        event.setBean(bean);
        EventBus.getDefault().post(event);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_list_course, this, true);

        tv_trial_tag = (TextView) findViewById(R.id.tv_trial_tag);
        tv_video_tag = (TextView) findViewById(R.id.tv_video_tag);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_duration = (TextView) findViewById(R.id.tv_duration);
        tv_play_num = (TextView) findViewById(R.id.tv_play_num);
        iv_play_status = (ImageView) findViewById(R.id.iv_play_status);
        ll_main = (LinearLayout) findViewById(R.id.ll_main);
        // Taps on the inner ll_main, not on this view itself, reach onClick.
        ll_main.setOnClickListener(this);

    }

    /**
     * Called each time a chapter is bound. endAnimation runs first to clear any icon animation
     * from a previous bind, and then the title color it set is overridden with text_color_4f.
     */
    public void setData(ChapterBean bean, String album_id){
        if (bean != null){
            this.bean = bean;
            this.album_id = album_id;
            tv_title.setText(bean.getTitle());

            try {
                endAnimation();
            } catch (Exception e) {
                e.printStackTrace();
            }
            tv_title.setTextColor(context.getResources().getColor(R.color.text_color_4f));
            tv_duration.setText(bean.getDuration());
            tv_play_num.setText(bean.getClicks());

            String type = bean.getMedia_type();
            // The trial tag shows only in the playback context, never in course detail, where taps
            // open the chapter instead of playing it.
            if (bean.getIs_trial()!= null && bean.getIs_trial().equals("1") && !fromCourseDetail){
                tv_trial_tag.setVisibility(VISIBLE);
            } else {
                tv_trial_tag.setVisibility(GONE);
            }

            //类型为视频
            if (type != null && type.equals("video")) {
                tv_video_tag.setVisibility(VISIBLE);

            } else {
                tv_video_tag.setVisibility(GONE);
            }
        }
    }

    /**
     * audio_play_anim must be an animation-list drawable, or the cast throws ClassCastException.
     */
    public void startAnimation() {
        iv_play_status.setImageResource(R.drawable.audio_play_anim);
        AnimationDrawable animationDrawable = (AnimationDrawable) iv_play_status.getDrawable();
        animationDrawable.start();
        tv_title.setTextColor(context.getResources().getColor(R.color.colorPrimary));
    }

    /**
     * Works whether or not an animation is running: the stop is skipped unless the current
     * drawable is an AnimationDrawable, and the gray play icon then replaces it.
     */
    public void endAnimation() {
        Drawable bd = iv_play_status.getDrawable();
        if (bd != null && bd instanceof AnimationDrawable) {
            AnimationDrawable animationDrawable = (AnimationDrawable) bd;
            if (bd != null) {
                animationDrawable.stop();
            }
        }
        iv_play_status.setImageResource(R.mipmap.icon_play_gray);
        iv_play_status.postInvalidate();
        tv_title.setTextColor(context.getResources().getColor(R.color.color_5e));
    }

    /**
     * EventBus delivers this on the main thread. Events of any type other than
     * TYPE_COURSE_FREE_LISTEN are ignored.
     */
    public void onEventMainThread(AudioEvent audioEvent) {

        int type = audioEvent.getExplainAudioBean().getType();
        if (type == AudioPlayManager.TYPE_COURSE_FREE_LISTEN) {  //课程试听

            XLog.e("audioid===========", audioEvent.getExplainAudioBean().getBroadcastId() + "");
            int audioBroadcastId = audioEvent.getExplainAudioBean().getBroadcastId();
            int cur_audioId = Integer.parseInt(bean.getId());
            // For a matching row, PLAYING starts the animation and PAUSE or END stops it; other
            // codes change nothing.
            if (audioBroadcastId == cur_audioId) { //判断当前播放的音频id，是否和每个音频item一致

                if (audioEvent.getCode() == AudioEvent.PLAY_PLAYING) {
                    if (play_btn_status != 1) {
                        play_btn_status = 1;
                        startAnimation();
                    }
                }

                if (audioEvent.getCode() == AudioEvent.PLAY_PAUSE || audioEvent.getCode() == AudioEvent.PLAY_END) {
                    if (play_btn_status != 0) {
                        play_btn_status = 0;
                        endAnimation();
                    }

                }

            } else {

                // An event for another chapter resets this row, so starting one chapter clears the
                // icon on the one that played before.
                if (play_btn_status != 0) {
                    play_btn_status = 0;
                    endAnimation();
                }

            }
        }
    }

}
