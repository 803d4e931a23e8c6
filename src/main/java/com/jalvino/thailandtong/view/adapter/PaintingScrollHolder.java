package com.jalvino.thailandtong.view.adapter;

import android.support.v7.widget.RecyclerView;

import com.jalvino.thailandtong.view.widget.layout.PaintingScrollItem;

/**
 * Keeps the row as a typed PaintingScrollItem so that adapters can call its methods without
 * casting itemView.
 */
public class PaintingScrollHolder extends RecyclerView.ViewHolder {
    public PaintingScrollItem contentView;

    public PaintingScrollHolder(PaintingScrollItem itemView) {
        super(itemView);
        this.contentView = itemView;
    }
}
