/*
 * Wraps a MuseumSpotItem as a RecyclerView row and exposes the same view as contentView, so
 * binding code can use it without casting itemView.
 */
package com.jalvino.thailandtong.view.adapter.section;

import android.support.v7.widget.RecyclerView;

import com.jalvino.thailandtong.view.widget.layout.MuseumSpotItem;

/**
 * SpotItemAdapter 的一行：一个 MuseumSpotItem
 */
public class DescHolder extends RecyclerView.ViewHolder {
    public MuseumSpotItem contentView;

    public DescHolder(MuseumSpotItem itemView) {
        super(itemView);
        contentView = itemView;
    }
}
