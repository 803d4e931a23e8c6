/*
 * Looks up and keeps a comment row's child views once per inflated row, so
 * CourseCommentRecyclerAdapter can fill them on each bind without searching the view tree again.
 * The fields are package-private and are read directly by the adapter in the same package.
 */
package com.jalvino.thailandtong.view.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;

public class CourseCommentRecyclerHolder extends RecyclerView.ViewHolder {
    public View contentView;
    ImageView iv_headview;
    TextView tv_name;
    TextView tv_time;
    TextView tv_comment;
    TextView tv_reply_content;
    TextView tv_from;
    LinearLayout ll_stars;


    public CourseCommentRecyclerHolder(View itemView) {
        super(itemView);
        this.contentView = itemView;
        // Each cast relies on item_course_comment containing a view of that type under the id. A
        // missing id leaves that field null.
        iv_headview = (ImageView) itemView.findViewById(R.id.iv_headview);
        tv_name = (TextView) itemView.findViewById(R.id.tv_name);
        tv_time = (TextView) itemView.findViewById(R.id.tv_time);
        tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);
        tv_reply_content = (TextView) itemView.findViewById(R.id.tv_reply_content);
        tv_from = (TextView) itemView.findViewById(R.id.tv_from);
        ll_stars = (LinearLayout) itemView.findViewById(R.id.ll_stars);
    }
}
