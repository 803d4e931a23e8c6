/*
 * Adapter that shows each string of the given list as a row of item_takephoto_type. A tap on a
 * row's title reports its position to an IItemClick callback. The constructor keeps the caller's
 * list reference rather than the empty default, so the row count follows that list.
 */
package com.bratetra.aimodule;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bratetra.basecomponet.common.utils.data.XLog;

import java.util.ArrayList;
import java.util.List;

public class PhotoTypeAdapter extends RecyclerView.Adapter<MyHolder> {

    private List<String> menu_list = new ArrayList<>();
    private Activity activity;
    private IItemClick iItemClick;

    public PhotoTypeAdapter(Activity activity, List<String> list) {
        this.activity = activity;
        menu_list = list;
        XLog.i("ycc", "gaostoidii==111");

    }

    public interface IItemClick {
        void onClick(int position);
    }

    public void setiItemClick(IItemClick iItemClick) {
        this.iItemClick = iItemClick;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        XLog.i("ycc", "gaostoidii==222");
        // With a null parent, the layout's own root parameters are not applied, so fresh
        // ViewPager.LayoutParams are set instead.
        View view = LayoutInflater.from(activity).inflate(R.layout.item_takephoto_type, null);
        ViewGroup.LayoutParams params = new ViewPager.LayoutParams();
        view.setLayoutParams(params);
        MyHolder myHolder = new MyHolder(view);
        return myHolder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, final int position) {
        XLog.i("ycc", "gaostoidii==333" + menu_list.get(position));
        holder.setMenuitem(menu_list.get(position));
        holder.tv_title.setText(menu_list.get(position));
        // The listener captures the position at bind time. setiItemClick must have been called
        // before a tap, or iItemClick is null.
        holder.tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                iItemClick.onClick(position);
            }
        });
        // The text color is set on every bind, so each row gets the same color whichever item was
        // bound to it before.
        holder.tv_title.setTextColor(activity.getResources().getColor(R.color.text_color_6c));
    }

    @Override
    public int getItemCount() {
        // A null list given to the constructor would fail here.
        return menu_list.size();
    }
}
