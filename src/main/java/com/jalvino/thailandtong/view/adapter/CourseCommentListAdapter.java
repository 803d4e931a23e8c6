/*
 * Adapts a comment list to a ListView. Each row is a CourseCommentListItem built with the
 * adapter's from value and refilled through setData on every getView call.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.jalvino.thailandtong.model.bean.CourseCommentBean;
import com.jalvino.thailandtong.view.widget.layout.CourseCommentListItem;

import java.util.List;

/**
 * Comment rows of a list view, each a CourseCommentListItem in the given display mode (from).
 */
public class CourseCommentListAdapter extends BaseAdapter {
    private Activity activity;
    /**
     * Must not be null, because getCount reads its size; the list is kept by reference.
     */
    private List<CourseCommentBean> beans;
    private int from;

    public CourseCommentListAdapter(Activity activity, List<CourseCommentBean> beans, int from) {
        this.activity = activity;
        this.beans = beans;
        this.from = from;
    }

    @Override
    public int getCount() {
        return beans.size();
    }

    @Override
    public Object getItem(int position) {
        return beans.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a CourseCommentListItem; it keeps the from value
        // it was built with.
        CourseCommentListItem item = convertView instanceof CourseCommentListItem
                ? (CourseCommentListItem) convertView : new CourseCommentListItem(activity, parent, from);
        item.setData(beans.get(position));
        return item;
    }
}
