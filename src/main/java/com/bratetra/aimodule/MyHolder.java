/*
 * Row holder that caches the item's tv_title TextView and the menu string bound to that row.
 */
package com.bratetra.aimodule;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

class MyHolder extends RecyclerView.ViewHolder {
    public TextView tv_title;
    private String menuitem;

    public MyHolder(View itemView) {
        super(itemView);
        tv_title = (TextView) itemView.findViewById(R.id.tv_title);
    }


    public String getMenuitem() {
        return menuitem;
    }

    public void setMenuitem(String menuitem) {
        this.menuitem = menuitem;
    }
}
