/*
 * Looks up tv_hall_name once when the holder is made, so a bind only sets the text; the view
 * passed in must come from a layout that contains that id.
 */
package com.jalvino.thailandtong.view.adapter.section;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.jalvino.thailandtong.R;

/**
 * Section header of R.layout.date_title_item; tv_hall_name shows the section's title.
 */
public class HeaderHolder extends RecyclerView.ViewHolder {
    public TextView tv_hall_name;

    public HeaderHolder(View itemView) {
        super(itemView);
        tv_hall_name = (TextView) itemView.findViewById(R.id.tv_hall_name);
    }
}
