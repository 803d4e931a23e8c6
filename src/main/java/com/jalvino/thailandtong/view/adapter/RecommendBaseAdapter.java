/*
 * Fills item_exhibition_list_smart rows from ActivateScenicBean entries, recycling views through a
 * ViewHolder kept in each row's tag. The caller owns the list and two settings: setFromMuseum
 * turns the distance labels on, and setPosition_museum_local marks where the nearby block ends.
 * getView reads both on every bind, so they should be set before the rows are drawn or before the
 * next notifyDataSetChanged.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.ActivateScenicBean;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.widget.imageloader.MainImageLoader;

import java.util.List;
import java.util.Locale;

/**
 * Museum rows of the museum list: the nearby museums (positions 0 to position_museum_local) come
 * first, then the recommended ones. In the museum list (fromMuseum) the nearby rows show their
 * distance.
 */
public class RecommendBaseAdapter extends BaseAdapter {

    private Activity activity;
    /**
     * Built once in the constructor, with this class's name passed to it.
     */
    private MainImageLoader imageLoader;
    /**
     * The caller's list, used directly: the caller changes it and calls notifyDataSetChanged.
     */
    private List<ActivateScenicBean> scenics;
    /**
     * Defaults to false, so distances stay hidden unless the caller turns them on.
     */
    private boolean fromMuseum = false;
    /**
     * Index of the last nearby museum; -1 when there is none.
     */
    private int position_museum_local = -1;

    public RecommendBaseAdapter(Activity activity, List<ActivateScenicBean> scenics) {
        this.activity = activity;
        this.scenics = scenics;
        imageLoader = new MainImageLoader(activity, this.getClass().getName());
    }

    public void setFromMuseum(boolean fromMuseum) {
        this.fromMuseum = fromMuseum;
    }

    /**
     * Also logs the value at error level on each call.
     */
    public void setPosition_museum_local(int position_museum_local) {
        this.position_museum_local = position_museum_local;
        XLog.e("position_museum_local===", position_museum_local + "");
    }

    @Override
    public int getCount() {
        return scenics.size();
    }

    @Override
    public Object getItem(int i) {
        return scenics.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A new row is inflated once and its views are cached in the tag; later binds fetch them
        // back through getTag.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(activity, R.layout.item_exhibition_list_smart, null);
            holder.iv_img = (ImageView) view.findViewById(R.id.iv_img);
            holder.tv_tip = (TextView) view.findViewById(R.id.tv_tip);
            holder.tv_title = (TextView) view.findViewById(R.id.tv_title);
            holder.tv_position = (TextView) view.findViewById(R.id.tv_position);
            holder.tv_time = (TextView) view.findViewById(R.id.tv_time);
            // The overlay layer of the row layout is hidden once, when the row is inflated, and no
            // later bind shows it again.
            view.findViewById(R.id.v_layer).setVisibility(View.GONE);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        ActivateScenicBean bean = scenics.get(i);
        if (bean.getImage() != null) {
            imageLoader.setCustomradiusImage(activity, bean.getImage(), holder.iv_img, 3, 0, 3, 3);
        }
        // The title is set unconditionally, while the optional fields below switch their
        // visibility.
        holder.tv_title.setText(bean.getName());
        // Every field is set in both branches, since a recycled row keeps its previous state.
        if (!TextUtils.isEmpty(bean.getAddress())) {
            holder.tv_position.setText(bean.getAddress());
            holder.tv_position.setVisibility(View.VISIBLE);
        } else {
            holder.tv_position.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(bean.getType())) {
            holder.tv_tip.setText(bean.getType());
            holder.tv_tip.setVisibility(View.VISIBLE);
        } else {
            holder.tv_tip.setVisibility(View.GONE);
        }
        // A distance appears only for positions up to and including the last nearby index. With
        // position_museum_local set to 2, rows 0, 1 and 2 show it and row 3 does not; with the
        // default of -1, no row does.
        if (fromMuseum && i <= position_museum_local) {
            // Formatted with one decimal under Locale.CHINA, which keeps the decimal point a dot
            // on any device; a distance of 3.14 shows as 3.1.
            holder.tv_time.setText(String.format(Locale.CHINA, "距您%.1fkm", bean.getDistance()));
            holder.tv_time.setVisibility(View.VISIBLE);
        } else {
            holder.tv_time.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * One per inflated row, stored in that row's tag.
     */
    class ViewHolder {
        ImageView iv_img;
        TextView tv_tip, tv_title, tv_position, tv_time;
    }
}
