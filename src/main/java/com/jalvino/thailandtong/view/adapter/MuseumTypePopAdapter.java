/*
 * Shows category names in a popup list and styles each row as selected or not by the item's
 * isOnSelect flag. Taps on a row's layout are reported with their position to the OnItemLisener.
 * The list given to the constructor is kept and changed in place by add and refresh, so the
 * caller's reference sees those changes.
 */
package com.jalvino.thailandtong.view.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.response.MuseumCateBean;
import com.jalvino.thailandtong.view.widget.layout.MuseumTypeItem;

import java.util.List;

public class MuseumTypePopAdapter extends RecyclerView.Adapter<MuseumTypePopAdapter.ViewHolder> {
    private List<MuseumCateBean.ResultBean.ItemsBean> mList;


    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView type;

        View myView;
        MuseumTypeItem.OnItemClickListener onItemClickListener;
        LinearLayout ll_museum_type;
        public ViewHolder(View itemView) {
            super(itemView);
            myView = itemView;
            type = itemView.findViewById(R.id.tv_type);
            ll_museum_type = itemView.findViewById(R.id.ll_museum_type);
        }
    }

    public MuseumTypePopAdapter(List<MuseumCateBean.ResultBean.ItemsBean> list) {
        mList = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_museum_type_popwindow,null);
        ViewHolder holder=new ViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final MuseumCateBean.ResultBean.ItemsBean bean=mList.get(position);
        holder.type.setText(bean.getName());
        // Both branches set the background and the text colour, so a recycled holder never keeps
        // the styling of its previous item.
        if(bean.isOnSelect()) {
            holder.type.setBackground(holder.myView.getResources().getDrawable(R.drawable.shape_museum_type_pop_select));
            holder.type.setTextColor(holder.myView.getResources().getColor(R.color.text_wheel_checked));
        }else
        {
            holder.type.setBackground(holder.myView.getResources().getDrawable(R.drawable.shape_museum_type_pop));
            holder.type.setTextColor(holder.myView.getResources().getColor(R.color.text_title_color));
        }
        holder.ll_museum_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setOnItemLisener must be called before a row is tapped, because the listener is
                // used without a null check.
                onItemLisener.onItemClick(v,position);
            }
        });
    }
    @Override
    public int getItemCount() {
        // The constructor's list must not be null; no null check is made here.
        return mList.size();
    }

    OnItemLisener onItemLisener;
    public interface OnItemLisener{
        void onItemClick(View v ,int position);
    }
    public void setOnItemLisener(OnItemLisener onItemLisener) {
        this.onItemLisener = onItemLisener;
    }

    /**
     * Appends after the current last item. The notified range starts at the old size, for example
     * 3 when the list held three items, and covers every added item.
     */
    public void add(List<MuseumCateBean.ResultBean.ItemsBean> addMessageList) {
        int position = mList.size();
        mList.addAll(position, addMessageList);
        notifyItemRangeInserted(position, addMessageList.size());
    }

    public void refresh(List<MuseumCateBean.ResultBean.ItemsBean> newList) {
        // Removing every element of the list from itself empties it, and newList is then copied
        // into the same list object. For example, a list of 5 becomes the 3 items of a new list of
        // 3, followed by a full redraw.
        mList.removeAll(mList);
        mList.addAll(newList);
        notifyDataSetChanged();
    }
}
