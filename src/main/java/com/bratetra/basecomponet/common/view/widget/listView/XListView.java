/*
 * Adds a zero-height header TextView and a footer row to a plain ListView and drives both from
 * touch, click and scroll events. Dragging down at the top grows the header; releasing past the
 * threshold sets mPullRefreshing and calls onRefresh. A footer tap, or onScroll with auto load on,
 * calls loadMore, which sets mPullLoading and calls onLoadMore. Both flags block new requests
 * until the owner calls stopRefresh, stopLoadMore or noMoreData, and mNoMore turns later load
 * requests into onNoMore.
 */
package com.bratetra.basecomponet.common.view.widget.listView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with pull-to-refresh (a header pulled down past a threshold) and load-more (a tap on
 * the footer, or on its own when the last row shows and auto load is on).
 */
public class XListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {

    /**
     * Refresh and load-more requests are ignored until stopRefresh or stopLoadMore is called, so
     * every onRefresh or onLoadMore must eventually be answered with one of them.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();

        /** Load more was asked for after the last page. */
        void onNoMore();

        void notifyAdapter();
    }

    /** The footer row; its text is the "load more" label. */
    public static class Footer extends LinearLayout {
        String text = "点击加载更多";
        TextView textView;

        public Footer(Context context) {
            super(context);
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setText(text);
            int padding = (int) (14 * getResources().getDisplayMetrics().density);
            textView.setPadding(0, padding, 0, padding);
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }

        public void setFooter_text_view(String text) {
            this.text = text;
            textView.setText(text);
        }
    }

    private TextView mHeaderView;
    private Footer mFooterView;
    private IXListViewListener mListener;
    /**
     * -1 means no gesture is being tracked; the next touch event records a fresh starting Y.
     */
    private float mLastY = -1;
    /**
     * 60dp in pixels, e.g. 180 at density 3; a header taller than this refreshes on release.
     */
    private int mHeaderThreshold;
    private boolean mEnablePullRefresh = true;
    private boolean mEnablePullLoad = true;
    private boolean mEnableAutoLoad;
    private boolean mPullRefreshing;
    private boolean mPullLoading;
    private boolean mNoMore;

    public XListView(Context context) {
        this(context, null);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mHeaderThreshold = (int) (60 * getResources().getDisplayMetrics().density);
        mHeaderView = new TextView(context);
        mHeaderView.setGravity(Gravity.CENTER);
        // Starts at zero height, so the header takes no space until it is pulled.
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // Added as not selectable, so tapping the header never counts as a row click.
        addHeaderView(mHeaderView, null, false);
        mFooterView = new Footer(context);
        mFooterView.setOnClickListener(this);
        addFooterView(mFooterView, null, false);
        // Calls super so the list receives its own scroll events; a later setOnScrollListener call
        // on this view would replace it and stop auto load.
        super.setOnScrollListener(this);
    }

    public Footer getmFooterView() {
        return mFooterView;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        // Hides only the footer's text, so the footer row itself stays in the list.
        mFooterView.textView.setVisibility(enable ? VISIBLE : GONE);
    }

    public void setAutoLoadEnable(boolean enable) {
        mEnableAutoLoad = enable;
    }

    public void setXListViewListener(IXListViewListener listener) {
        mListener = listener;
    }

    public boolean ismPullRefreshing() {
        return mPullRefreshing;
    }

    public void stopRefresh() {
        mPullRefreshing = false;
        setHeaderHeight(0);
    }

    public void stopLoadMore() {
        mPullLoading = false;
        // Puts back the footer's saved label, or the no-more text once mNoMore is set.
        mFooterView.textView.setText(mNoMore ? "没有更多数据" : mFooterView.text);
    }

    /**
     * noMore: the last page is in, the footer says "没有更多数据" and loads nothing more.
     * showFooter: whether the footer shows at all.
     */
    public void noMoreData(boolean noMore, boolean showFooter) {
        mNoMore = noMore;
        stopLoadMore();
        // The footer text shows only when the caller asks for it and load-more is still enabled.
        mFooterView.textView.setVisibility(showFooter && mEnablePullLoad ? VISIBLE : GONE);
    }

    private void setHeaderHeight(int height) {
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) mHeaderView.getLayoutParams();
        // Dragging up past zero clamps the height at 0.
        lp.height = Math.max(height, 0);
        mHeaderView.setLayoutParams(lp);
        // With a 180px threshold, a height of 200 shows the release label and 100 shows the pull
        // label; while refreshing, the refreshing label wins whatever the height.
        mHeaderView.setText(mPullRefreshing ? "正在刷新..." : height > mHeaderThreshold ? "松开刷新数据" : "下拉刷新");
    }

    private void loadMore() {
        // Once mNoMore is set, a request only reports onNoMore, even when pull load is disabled.
        if (mNoMore) {
            if (mListener != null) {
                mListener.onNoMore();
            }
        } else if (mEnablePullLoad && !mPullLoading && mListener != null) {
            // Set before the callback, so a tap or scroll that arrives during onLoadMore finds
            // mPullLoading and starts nothing.
            mPullLoading = true;
            mFooterView.textView.setText("正在加载...");
            mListener.onLoadMore();
        }
    }

    @Override
    public void onClick(View v) {
        loadMore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // A new down, or the first event after a release, sets the baseline, so the first move
        // after it has a delta of 0.
        if (mLastY == -1 || ev.getAction() == MotionEvent.ACTION_DOWN) {
            mLastY = ev.getRawY();
        }
        // Read before the switch, so a release is judged by the height the last move left.
        int height = mHeaderView.getLayoutParams().height;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0 && (height > 0 || deltaY > 0)) {
                    // The drag is damped by 1.8: a 90px move grows the header by 50px. Returning
                    // true keeps the list from scrolling while the header is open, and the height
                    // > 0 test lets an upward drag shrink it back.
                    setHeaderHeight(height + (int) (deltaY / 1.8f));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                // A release past the threshold snaps the header to the threshold and starts a
                // refresh; a shorter pull collapses it. During a refresh the header is left as it
                // is until stopRefresh.
                if (height > mHeaderThreshold && mEnablePullRefresh && !mPullRefreshing) {
                    mPullRefreshing = true;
                    setHeaderHeight(mHeaderThreshold);
                    if (mListener != null) {
                        mListener.onRefresh();
                    }
                } else if (!mPullRefreshing && height > 0) {
                    setHeaderHeight(0);
                }
                break;
        }
        // Events the header did not consume still reach ListView for normal scrolling and clicks.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Rows besides the header and the footer, and the last of them is on screen.
        if (mEnableAutoLoad && !mNoMore && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount - getFooterViewsCount()) {
            // e.g. 1 header, 20 rows and 1 footer give a total of 22; with first 15 and 6 visible,
            // 21 >= 21 triggers a load. onScroll fires repeatedly, but mPullLoading keeps it to
            // one request at a time.
            loadMore();
        }
    }
}
