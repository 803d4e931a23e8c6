/*
 * Builds one row of a comment list from a CourseCommentBean. The constructor inflates
 * item_course_comment and caches its child views, and setData fills them in. The int from, passed
 * at construction, chooses between two modes, and setData checks it twice. When it is 9, the row
 * shows a tappable source line that opens the course detail page; otherwise it shows the star
 * rating. Replies are shown as styled text, and the colored prefix depends on whether the reply
 * belongs to the logged-in user read from SharedPreference.
 */
package com.jalvino.thailandtong.view.widget.layout;

import android.app.Activity;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.view.DisplayUtil;
import com.jalvino.thailandtong.model.bean.CourseCommentBean;
import com.jalvino.thailandtong.view.activity.course.CourseDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;
import com.bratetra.basecomponet.user.model.AccountInfoBean;

/**
 * 课程中的评论列表
 *
 */
public class CourseCommentListItem extends LinearLayout{

    ImageView iv_headview;
    TextView tv_name;
    TextView tv_time;
    TextView tv_comment;
    TextView tv_reply_content;
    TextView tv_from; //评论来源
    LinearLayout ll_stars;
    private Activity context;
    private MainImageLoader imageLoader;
    private int from;
    ViewGroup parent;

    /**
     * context must be an Activity, because setData uses it for color resources and to start
     * CourseDetailActivity from the source line.
     */
    public CourseCommentListItem(Activity context, ViewGroup parent, int from) {
        super(context);

        this.context = context;
        imageLoader = new MainImageLoader(context, context.getClass().getName());
        this.from = from;
        this.parent = parent;
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.item_course_comment, this, true);

        iv_headview = (ImageView) findViewById(R.id.iv_headview);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_comment = (TextView) findViewById(R.id.tv_comment);
        tv_reply_content = (TextView) findViewById(R.id.tv_reply_content);
        tv_from = (TextView) findViewById(R.id.tv_from);
        ll_stars = (LinearLayout) findViewById(R.id.ll_stars);
    }

    /**
     * A null bean leaves the row as it was. Everything runs inside one try, so if an exception is
     * thrown partway, the views set before it keep their new values and the later ones keep their
     * old ones.
     */
    public void setData(final CourseCommentBean bean){
        if (bean!= null) {
            try {
                String headerimg = bean.getHeadimg();
                // With no head image URL the ImageView is not touched, so it keeps whatever it
                // showed before.
                if (headerimg != null) {
                    ImageLoader.getInstance().displayImage(headerimg, iv_headview, DisplayImageOption.getCircleImageOptions());
                }
                tv_name.setText(bean.getNickname());
                tv_time.setText(bean.getMdate());
                tv_comment.setText(bean.getContent());

                // A null or empty reply hides the reply line entirely.
                if (bean.getReply_content() != null && !bean.getReply_content().equals("")) {
                    tv_reply_content.setVisibility(View.VISIBLE);

                    //如果回复用户是自己，则带上自己的名字
                    AccountInfoBean accountInfoBean  = SharedPreference.getUserInfo();
                    // For the user's own reply, the current nickname plus a full-width colon is
                    // put in front and colored. For example, nickname "Ann" gives colorText "Ann："
                    // of length 4, so characters 0 to 4 get colorPrimary and the reply text keeps
                    // the default color.
                    if (accountInfoBean != null &&
                            bean.getReply_user_id() != null &&
                            accountInfoBean.getUid().equals(bean.getReply_user_id())){

                        String colorText = accountInfoBean.getNickName() + "：";
                        String final_content = colorText + bean.getReply_content();
                        SpannableStringBuilder style = new SpannableStringBuilder(final_content);
                        // 设置显示颜色
                        style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)),
                                0, colorText.length(),
                                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_reply_content.setText(style);
                    } else {
                        // For someone else's reply, the text is reply_user + "回复：" + reply, or
                        // just "回复：" + reply when reply_user is null.
                        String reply_user = bean.getReply_user();
                        String reply_content = "回复：" + bean.getReply_content();
                        if (reply_user!= null){
                            reply_content = reply_user +reply_content;
                        }
                        if (from == 9){ //如果是在我的评论列表中，回复的昵称变色
                            if (reply_user!= null) {
                                // Only the reply_user part is colored; the "回复：" marker after it
                                // is not.
                                SpannableStringBuilder style = new SpannableStringBuilder(reply_content);
                                // 设置显示颜色
                                style.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimary)),
                                        0, reply_user.length(),
                                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                tv_reply_content.setText(style);
                            } else {
                                tv_reply_content.setText(reply_content);
                            }
                        } else { //课程评论列表中，回复的是课程
                            tv_reply_content.setText(reply_content);
                        }

                    }

                } else {
                    tv_reply_content.setVisibility(View.GONE);
                }

                // Both side views are set in each branch, the unused one to GONE, so a second
                // setData call with a different mode never leaves both visible.
                if (from == 9) {
                    ll_stars.setVisibility(View.GONE);
                    tv_from.setVisibility(View.VISIBLE);
                    tv_from.setText("来源：" + bean.getObj_title());
                    // The listener captures this bean; the next setData call replaces it with a
                    // listener for the new bean.
                    tv_from.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CourseDetailActivity.open(context, bean.getObj_id());
                        }
                    });

                } else {
                    tv_from.setVisibility(View.GONE);
                    ll_stars.setVisibility(View.VISIBLE);
                }

                //只有课程评论列表，才显示星级
                ll_stars.removeAllViews();
                // The stars were cleared just above, so repeated setData calls never stack rows,
                // and they are rebuilt even when ll_stars is hidden. The score is truncated, not
                // rounded: "4.5" gives 4 yellow stars, then 5 - 4 = 1 blank. Above 5, the blank
                // loop runs zero times. An unparseable score is printed and leaves the row empty.
                String score = bean.getScore();

                if (score != null){
                    try {
                        int stars = (int) Double.parseDouble(score);
                        for(int i=0;i<stars;i++){ //几个黄色的
                            setStarView(true, ll_stars);
                        }

                        for(int i=0;i<5-stars;i++){ //白色的
                            setStarView(false, ll_stars);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    /**
     * Appends one star ImageView to viewGroup. The left margin is twice dip2px(context, 2), which
     * spaces consecutive stars apart; there is no right margin.
     */
    private void setStarView(boolean isYellowStar, ViewGroup viewGroup) {

        int padding = DisplayUtil.dip2px(context, 2);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.setMargins(padding * 2, 0, 0, 0);
        ImageView imageView = new ImageView(context);
        imageView.setLayoutParams(lp);

        if (isYellowStar) {
            imageView.setImageResource(R.mipmap.icon_star_yellow);
        } else {
            imageView.setImageResource(R.mipmap.icon_star_blank);
        }

        viewGroup.addView(imageView);

    }
}
