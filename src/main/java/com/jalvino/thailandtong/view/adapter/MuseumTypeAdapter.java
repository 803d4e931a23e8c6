/*
 * Binds museum category items into RecyclerView rows, each a MuseumTypeItem view built in code and
 * wrapped in a MuseumTypeHolder. Clicks are forwarded, together with the bound position, to the
 * listener set through setOnItemClickListener.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jalvino.thailandtong.model.bean.response.MuseumCateBean;
import com.jalvino.thailandtong.view.adapter.holder.MuseumTypeHolder;
import com.jalvino.thailandtong.view.widget.layout.MuseumTypeItem;

import java.util.List;

public class MuseumTypeAdapter extends RecyclerView.Adapter<MuseumTypeHolder> {
    List<MuseumCateBean.ResultBean.ItemsBean> lists;
    private Activity mContext;
    public MuseumTypeAdapter(Activity context) {
        mContext = context;
    }

    @NonNull
    @Override
    public MuseumTypeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MuseumTypeItem contentView = new MuseumTypeItem(mContext);
        MuseumTypeHolder holder = new MuseumTypeHolder(contentView);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MuseumTypeHolder holder, int position) {
        MuseumCateBean.ResultBean.ItemsBean museumCate = lists.get(position);
        holder.contentView.setData(museumCate);
        // RecyclerView will not put this holder back in its pool, so it is never rebound to
        // another position.
        holder.setIsRecyclable(false);
        holder.contentView.setOnItemClickListener(new MuseumTypeItem.OnItemClickListener() {
            @Override
            public void onItemClick(View view) {
                // The position captured at bind time is reported. The listener must be set before
                // any row is clicked, because it is called without a null check.
                onItemClickListener.onItemClick(view,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A list not yet set counts as empty.
        return lists == null ? 0 : lists.size();
    }

    public void setData(List<MuseumCateBean.ResultBean.ItemsBean> strings) {
        // Replaces the reference without notifying, so the caller must call a notify method
        // afterwards.
        lists = strings;
    }
    OnItemClickListener onItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}
