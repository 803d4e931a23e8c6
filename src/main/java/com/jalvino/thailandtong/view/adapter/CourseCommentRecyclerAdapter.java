/*
 * Shows a list of course comments in RecyclerView rows, each with avatar, nickname, time, text, an
 * optional reply line, and either a clickable source line or a row of star icons. The choice
 * between source and stars, and whether the replier's name is coloured, depends on the `from`
 * value given to the constructor. onCreateViewHolder inflates item_course_comment, and
 * CourseCommentRecyclerHolder looks up the child views. onBindViewHolder then fills those views
 * from the bean at that position. The list is kept by reference, and setData swaps it without
 * notifying the RecyclerView, so the caller must request a refresh afterwards.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.view.DisplayUtil;
import com.jalvino.thailandtong.model.bean.CourseCommentBean;
import com.jalvino.thailandtong.view.activity.course.CourseDetailActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.view.base.DisplayImageOption;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;
import com.bratetra.basecomponet.user.model.AccountInfoBean;

import java.util.List;

public class CourseCommentRecyclerAdapter extends RecyclerView.Adapter<CourseCommentRecyclerHolder>{
    private MainImageLoader imageLoader;
    /**
     * May be null. getItemCount then reports 0 rows, so the list is never indexed.
     */
    List<CourseCommentBean> items;
    private Activity mContext;
    /**
     * Mode flag read on every bind. The value 9 shows the source line instead of stars and colours
     * the replier's name; any other value shows stars and plain reply text.
     */
    int from;

    public CourseCommentRecyclerAdapter(Activity context,int from, List<CourseCommentBean> beans) {
        this.mContext = context;
        this.from = from;
        this.items = beans;
        imageLoader = new MainImageLoader(context, context.getClass().getName());
    }

    @Override
    public CourseCommentRecyclerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_course_comment, parent, false);
        return new CourseCommentRecyclerHolder(view);
    }

    @Override
    public void onBindViewHolder(CourseCommentRecyclerHolder holder, int position) {
       final CourseCommentBean bean = items.get(position);
        if(bean!=null){
            String headerimg = bean.getHeadimg();
            if(headerimg!=null){
                // Each avatar is shown through the shared ImageLoader with circular display
                // options.
                ImageLoader.getInstance().displayImage(headerimg,holder.iv_headview,DisplayImageOption.getCircleImageOptions());
            }else{
                // a recycled row drops the avatar it showed for another comment
                ImageLoader.getInstance().cancelDisplayTask(holder.iv_headview);
                holder.iv_headview.setImageResource(R.mipmap.square_loading_failed);
            }
            holder.tv_name.setText(bean.getNickname());
            holder.tv_time.setText(bean.getMdate());
            holder.tv_comment.setText(bean.getContent());

            //回复处理
            if(bean.getReply_content()==null || bean.getReply_content().equals("")){
                // A reply that is null or empty hides the line entirely. The else branch makes it
                // visible again, which matters when a recycled row previously had it hidden.
                holder.tv_reply_content.setVisibility(View.GONE);
            }else{
                holder.tv_reply_content.setVisibility(View.VISIBLE);
                AccountInfoBean accountInfoBean = SharedPreference.getUserInfo();
                // The reply counts as the current user's own only when a stored account exists,
                // reply_user_id is non-null and it equals the account uid. That case is prefixed
                // with the user's own nickname.
                if(accountInfoBean!=null && bean.getReply_user_id()!=null && accountInfoBean.getUid().equals(bean.getReply_user_id())){
                    String colorText = accountInfoBean.getNickName()+"：";
                    String final_content = colorText + bean.getReply_content()+ "";
                    SpannableStringBuilder style=new SpannableStringBuilder(final_content);
                    // Only the prefix is coloured. For nickname "Ann", colorText is "Ann：" with
                    // length 4, so span 0..4 covers the name and the full-width colon.
                    // EXCLUSIVE_EXCLUSIVE keeps text inserted at the edges uncoloured.
                    style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary)),
                            0,
                            colorText.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tv_reply_content.setText(style);
                }else{
                    String reply_user = bean.getReply_user();
                    String reply_content = "回复："+bean.getReply_content();
                    if(reply_user!=null) {
                        // With reply_user "Bob", the text becomes "Bob" + reply prefix + content.
                        // A null reply_user leaves just the prefix and content.
                        reply_content = reply_user + reply_content;
                    }
                    if(from ==9){
                        if(reply_user!=null) {
                            SpannableStringBuilder style=new SpannableStringBuilder(reply_content);
                            // The span covers only reply_user.length() characters. For "Bob" that
                            // is 0..3, so the reply prefix after the name keeps the default
                            // colour.
                            style.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary)),
                                    0,
                                    reply_user.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                            holder.tv_reply_content.setText(style);
                        }else{
                            holder.tv_reply_content.setText(reply_content);
                        }
                    }else{
                        holder.tv_reply_content.setText(reply_content);
                    }
                }
            }

            if(from==9){ //显示来源，没有星级
                holder.ll_stars.setVisibility(View.GONE);
                holder.tv_from.setVisibility(View.VISIBLE);
                holder.tv_from.setText("来源："+bean.getObj_title());
                holder.tv_from.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click opens the course this comment belongs to, using obj_id
                        // captured from the bean bound at this time.
                        CourseDetailActivity.open(mContext,bean.getObj_id());
                    }
                });
            }else{ //没有来源，显示星级
                holder.tv_from.setVisibility(View.GONE);
                holder.ll_stars.setVisibility(View.VISIBLE);
            }
            // Stars are added as views on each bind, so a recycled row would pile up old stars
            // without this clear. Stars are still rebuilt when the row is hidden by from == 9.
            holder.ll_stars.removeAllViews();
            String score = bean.getScore();
            if(score!=null){
                try {
                    double d_score = Double.parseDouble(score);
                    // The cast truncates the score. "3.7" gives 3 yellow stars and 2 blank ones.
                    // "6" gives 6 yellow and no blank, because a negative loop bound runs zero
                    // times. A non-numeric score is caught below and leaves the row without stars,
                    // and a null score also leaves it empty.
                    int i_score = (int) d_score;
                    for(int i=0; i<i_score; i++){
                        setStarView(true,holder.ll_stars);
                    }
                    for(int i=0; i<5-i_score; i++){
                        setStarView(false,holder.ll_stars);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Appends one star ImageView to viewGroup. Its left margin is twice the pixel value dip2px
     * returns for 2, so successive stars are spaced apart.
     */
    private void setStarView(boolean isYellowStar,ViewGroup viewGroup){
        int padding = DisplayUtil.dip2px(mContext, 2);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(padding*2, 0, 0, 0);
        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(lp);
        if(isYellowStar){
            imageView.setImageResource(R.mipmap.icon_star_yellow);
        }else{
            imageView.setImageResource(R.mipmap.icon_star_blank);
        }
        viewGroup.addView(imageView);
    }

    @Override
    public int getItemCount() {
        return items==null?0:items.size();
    }

    /**
     * Replaces the list reference only. No notify call is made here, so the RecyclerView shows the
     * old rows until the caller refreshes it.
     */
    public void setData(List<CourseCommentBean> beans){
        items = beans;
    }
}
