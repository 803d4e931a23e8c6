// Stand-in for the XRecyclerView library: a RecyclerView with a load-more footer, no pull-to-refresh header.
package com.jcodecraeer.xrecyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Wraps the adapter it is given to append the footer row. When scrolling stops with the last
 * visible row within limitNumberToCallLoadMore of the end, it calls onLoadMore once; the load
 * ends when loadMoreComplete or setNoMore is called.
 */
public class XRecyclerView extends RecyclerView {

    public interface LoadingListener {
        void onRefresh();

        void onLoadMore();
    }

    /** The footer: "正在加载..." while loading, the no-more hint after the last page, else hidden. */
    public static class LoadingMoreFooter extends LinearLayout {
        String noMoreHint = "没有更多数据";
        TextView textView;

        public LoadingMoreFooter(Context context) {
            super(context);
            setGravity(Gravity.CENTER);
            setLayoutParams(new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            textView = new TextView(context);
            int padding = (int) (14 * getResources().getDisplayMetrics().density);
            textView.setPadding(0, padding, 0, padding);
            addView(textView);
            show(null);
        }

        public void setNoMoreHint(String noMoreHint) {
            this.noMoreHint = noMoreHint;
        }

        void show(String text) {
            textView.setText(text);
            textView.setVisibility(text == null ? GONE : VISIBLE);
        }
    }

    private static final int TYPE_FOOTER = 10001;
    private LoadingListener mLoadingListener;
    private LoadingMoreFooter mFootView;
    private boolean loadingMoreEnabled = true;
    private boolean isLoadingData;
    private boolean isNoMore;
    private int limitNumberToCallLoadMore = 1;

    public XRecyclerView(Context context) {
        this(context, null);
    }

    public XRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mFootView = new LoadingMoreFooter(context);
    }

    /** This stand-in has no pull-to-refresh header, so onRefresh is never called. */
    public void setPullRefreshEnabled(boolean enabled) {
    }

    public void setLoadingMoreEnabled(boolean enabled) {
        loadingMoreEnabled = enabled;
        if (!enabled) {
            mFootView.show(null);
        }
    }

    /** The footer here is text only: no progress styles. */
    public void setLoadingMoreProgressStyle(int style) {
    }

    public void setLimitNumberToCallLoadMore(int limit) {
        limitNumberToCallLoadMore = limit;
    }

    public LoadingMoreFooter getDefaultFootView() {
        return mFootView;
    }

    public void setLoadingListener(LoadingListener listener) {
        mLoadingListener = listener;
    }

    public void loadMoreComplete() {
        isLoadingData = false;
        mFootView.show(null);
    }

    public void setNoMore(boolean noMore) {
        isLoadingData = false;
        isNoMore = noMore;
        mFootView.show(noMore ? mFootView.noMoreHint : null);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // getAdapter is not overridden, so it returns this wrapper, whose count includes the
        // footer, as the load-more check below and the tests' scrolling see it. The library's
        // XRecyclerView overrides getAdapter to return the adapter that was passed in.
        super.setAdapter(new WrapAdapter(adapter));
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || mLoadingListener == null || isLoadingData || isNoMore || !loadingMoreEnabled) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        if (layoutManager.getChildCount() > 0
                && layoutManager.findLastVisibleItemPosition() >= getAdapter().getItemCount() - 1 - limitNumberToCallLoadMore) {
            isLoadingData = true;
            mFootView.show("正在加载...");
            mLoadingListener.onLoadMore();
        }
    }

    private class WrapAdapter extends Adapter<ViewHolder> {
        private final Adapter adapter;

        WrapAdapter(Adapter adapter) {
            this.adapter = adapter;
            adapter.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return adapter.getItemCount() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            return position == adapter.getItemCount() ? TYPE_FOOTER : adapter.getItemViewType(position);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                return new ViewHolder(mFootView) {
                };
            }
            return adapter.onCreateViewHolder(parent, viewType);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(ViewHolder holder, int position) {
            if (position < adapter.getItemCount()) {
                adapter.onBindViewHolder(holder, position);
            }
        }
    }
}
