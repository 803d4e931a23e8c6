package com.jalvino.thailandtong.view.widget.swiperefreshview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Calls onLoading when a scroll of the list comes to rest with its last item visible.
 * Works with a LinearLayoutManager (GridLayoutManager included).
 */
public abstract class onLoadMoreListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !(layoutManager instanceof LinearLayoutManager)) {
            return;
        }
        int countItem = layoutManager.getItemCount();
        int lastItem = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        if (countItem > 0 && lastItem == countItem - 1) {
            onLoading(countItem, lastItem);
        }
    }

    /**
     * @param countItem number of items in the list
     * @param lastItem  position of the last visible item (countItem - 1)
     */
    protected abstract void onLoading(int countItem, int lastItem);
}
