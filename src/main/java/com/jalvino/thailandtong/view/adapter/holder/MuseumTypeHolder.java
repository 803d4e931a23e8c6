/*
 * Wraps a MuseumTypeItem view as a RecyclerView row holder and keeps it in the public contentView
 * field for binding.
 */
package com.jalvino.thailandtong.view.adapter.holder;

import android.support.v7.widget.RecyclerView;

import com.jalvino.thailandtong.view.widget.layout.MuseumTypeItem;

public class MuseumTypeHolder extends RecyclerView.ViewHolder {

    public MuseumTypeItem contentView;

    public MuseumTypeHolder(MuseumTypeItem contentView) {
        super(contentView);
        this.contentView = contentView;
    }
}
