/*
 * Feeds a RecyclerView with one MuseumSpotItem per BroadCastPointBean, and every row also gets the
 * single ScenicDetailBean passed to the constructor. The list only arrives later through setData,
 * and until then the count stays 0 and nothing binds.
 */
package com.jalvino.thailandtong.view.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.jalvino.thailandtong.model.bean.response.BroadCastPointBean;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailBean;
import com.jalvino.thailandtong.view.adapter.section.DescHolder;
import com.jalvino.thailandtong.view.widget.layout.MuseumSpotItem;

import java.util.List;

public class SpotItemAdapter extends RecyclerView.Adapter<DescHolder> {
    private Activity mContext;
    List<BroadCastPointBean> broadCastPointBeans;
    ScenicDetailBean scenicDetailBean;

    public SpotItemAdapter(Activity context, ScenicDetailBean scenicDetailBean) {
        mContext = context;
        this.scenicDetailBean = scenicDetailBean;
    }

    @Override
    public DescHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same view type, so each holder wraps a new MuseumSpotItem built on
        // the hosting Activity.
        return new DescHolder(new MuseumSpotItem(mContext,true));
    }

    @Override
    public void onBindViewHolder(DescHolder holder, int position) {
        BroadCastPointBean broadCastPointBean = broadCastPointBeans.get(position);
        holder.contentView.setData(broadCastPointBean, scenicDetailBean);
    }

    @Override
    public int getItemCount() {
        return broadCastPointBeans == null?0:broadCastPointBeans.size();
    }


    public void setData(List<BroadCastPointBean> beens) {
        // Only swaps the reference. The caller must notify the adapter afterwards, or the
        // RecyclerView keeps showing the old rows.
        broadCastPointBeans = beens;
    }
}
