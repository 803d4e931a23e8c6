/*
 * Shows PaintingImgBean items in RecyclerView rows that are PaintingScrollItem views built in
 * code. setData swaps the list reference without notifying, and a null list counts as zero rows.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jalvino.thailandtong.model.bean.response.PaintingImgBean;
import com.jalvino.thailandtong.view.widget.layout.PaintingScrollItem;

import java.util.List;

public class PaintingScrollAdapter extends RecyclerView.Adapter<PaintingScrollHolder>{
List<PaintingImgBean> items;
    private Activity mContext;
    public PaintingScrollAdapter(Activity context ) {
        mContext =context;
    }

    @Override
    public PaintingScrollHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PaintingScrollItem contentView = new PaintingScrollItem(mContext);
        PaintingScrollHolder holder = new PaintingScrollHolder(contentView);
        return holder;
    }
    @Override
    public void onBindViewHolder(PaintingScrollHolder holder, int position) {
        PaintingImgBean paintingImgBean  = items.get(position);
        // The row view also receives its position, along with the bean it displays.
        holder.contentView.setData(paintingImgBean,position);

    }


    @Override
    public int getItemCount() {
        return items == null ? 0 :items.size();
    }

    public void setData(List<PaintingImgBean> beens) {
        items = beens;
    }
}
