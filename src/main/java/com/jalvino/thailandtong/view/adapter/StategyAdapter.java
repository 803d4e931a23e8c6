/*
 * Backs a ListView of ActivityEntity cards. getView inflates item_stategy_list only when no row
 * can be recycled, caches the child views in a ViewHolder stored as the row tag, then fills the
 * picture, name and read count for the position. The list can be swapped with the
 * notifyDataSetChanged overload, and showReadNum decides whether the read count and eye icon
 * appear.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.ImageLoader.core.MainImageLoader;
import com.jalvino.thailandtong.model.bean.response.ActivityEntity;
import com.bratetra.basecomponet.common.utils.ScreenUtil;

import java.util.List;

public class StategyAdapter extends BaseAdapter {


    private List<ActivityEntity> results;
    private LayoutInflater inflater;
    private MainImageLoader imageLoader;
    private DisplayMetrics metrics;


    boolean showReadNum = true;  // 默认显示阅读数

    /**
     * The context is cast to Activity to get the screen metrics, so passing any other kind of
     * Context fails here with a ClassCastException.
     */
    public StategyAdapter(Context context, List<ActivityEntity> results) {
        this.results = results;
        this.inflater = LayoutInflater.from(context);

        imageLoader = new MainImageLoader(context, this.getClass().getName());

        metrics = ScreenUtil.getDisplayMetrics((Activity) context);
    }


    /**
     * Replaces the backing list and redraws in one call. A null list is accepted because getCount
     * then reports 0.
     */
    public void notifyDataSetChanged(List<ActivityEntity> results) {
        this.results = results;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return results == null ? 0 : results.size();
    }

    @Override
    public Object getItem(int position) {
        return results.get(position);
    }

    @Override
    public long getItemId(int position) {
        return results.get(position).hashCode();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means there is no row to recycle. Otherwise the holder saved in the
        // row's tag is reused, which skips the findViewById lookups.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_stategy_list, null);
            holder.pic = (ImageView) convertView.findViewById(R.id.iv_stategy_bg);
            holder.title = (TextView) convertView.findViewById(R.id.tv_stategy_title);
            holder.colNum = (TextView) convertView.findViewById(R.id.tv_stategy_col_num);
            holder.readNum = (TextView) convertView.findViewById(R.id.tv_stategy_read_num);
            holder.audioBg = (TextView) convertView.findViewById(R.id.tv_audio_bg);
            holder.iv_eye = (ImageView) convertView.findViewById(R.id.iv_eye);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ActivityEntity activityEntity = results.get(position);
        // Tags the ImageView with the entity it now shows, replacing whatever entity the row's
        // previous use left there.
        holder.pic.setTag(activityEntity);
        imageLoader.displayImage(activityEntity.getMain_pic(), holder.pic);
        holder.title.setText(activityEntity.getName());
        holder.readNum.setText(activityEntity.getRead_count());
        // The eye icon and the count are switched together, and every bind sets both, so a
        // recycled row never keeps a stale visibility.
        if (showReadNum){
            holder.iv_eye.setVisibility(View.VISIBLE);
            holder.readNum.setVisibility(View.VISIBLE);
        }else {
            holder.iv_eye.setVisibility(View.GONE);
            holder.readNum.setVisibility(View.GONE);
        }
        if (activityEntity.getAudio() != null && !activityEntity.getAudio().equals("")) {
            holder.audioBg.setVisibility(View.INVISIBLE);
        } else {
            holder.audioBg.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public boolean isShowReadNum() {
        return showReadNum;
    }

    /**
     * Does not refresh the list by itself. Rows pick up the new value on their next getView, so
     * call notifyDataSetChanged to apply it at once.
     */
    public void setShowReadNum(boolean showReadNum) {
        this.showReadNum = showReadNum;
    }

    class ViewHolder {
        ImageView pic;
        TextView title;
        TextView colNum;
        TextView readNum;
        TextView audioBg;
        ImageView iv_eye;


    }

}
