/*
 * Shows a paged list of course comments in a pull-to-refresh list, with an empty-state layout in
 * its place when there are no rows. When from is 9, the FmManager fetches comments and they are
 * converted to CourseCommentBean; otherwise the CourseManager fetches them using the id stored by
 * passSearchArgument. Both success callbacks append to beans, refresh the adapter, toggle between
 * the list and the empty view, and compare the manager's page counter with total_pages, setting
 * the counter to -1 to stop paging. For paths other than 9, the first page is pushed in from
 * outside through passSearchArgument, which needs the views from onCreateView.
 */
package com.jalvino.thailandtong.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.CourseCommentBean;
import com.jalvino.thailandtong.model.bean.request.CourseCommentResponse;
import com.jalvino.thailandtong.presenter.course.CourseManager;
import com.jalvino.thailandtong.presenter.scenic.TransformBeanUtil;
import com.jalvino.thailandtong.view.adapter.CourseCommentListAdapter;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.widget.listView.NoScrollXListView;
import com.bratetra.basecomponet.common.view.widget.listView.XListView;
import com.bratetra.fmmodule.model.FmCommentListResponse;
import com.bratetra.fmmodule.presenter.FmManager;

import java.util.ArrayList;
import java.util.List;

public class CourseCommentFragment extends BaseFragment implements XListView.IXListViewListener {
    private NoScrollXListView pListView;
    private boolean isLoading = false;

    CourseCommentListAdapter adapter;
    List<CourseCommentBean> beans = new ArrayList<>();
    String obj_id;
    int obj_type_id;
    private FmManager fmManager;
    private LinearLayout ll_nothing;
    CourseManager courseManager;
    String id;
    int from;
    /**
     * Defaults to -1 only when there is no arguments bundle; a bundle without this key reads as 0.
     */
    int current_index = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are read before the managers are built and before onCreateView, which uses
        // from and the FM request fields.
        getPassedArguments();
        fmManager = new FmManager(getActivity());
        fmManager.setiFmCommentList(new FmManager.IFmCommentList() {
            @Override
            public void onSuccess(FmCommentListResponse fmCommentListResponse) {
                if (fmCommentListResponse != null) {
                    TransformBeanUtil transformBeanUtil = new TransformBeanUtil();
                    List<CourseCommentBean> tran_beans = new ArrayList<CourseCommentBean>();
                    try {
                        // A failed conversion leaves tran_beans as the empty list created above,
                        // so nothing is added, but the adapter is still notified.
                        tran_beans = transformBeanUtil.fmToCourseList(fmCommentListResponse.getResult().getItems());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (tran_beans != null) {
                        beans.addAll(tran_beans);
                    }
                    adapter.notifyDataSetChanged();
                }
                if (beans != null && beans.size() > 0) {
                    ll_nothing.setVisibility(View.GONE);
                    pListView.setVisibility(View.VISIBLE);
                } else {
                    ll_nothing.setVisibility(View.VISIBLE);
                    pListView.setVisibility(View.GONE);
                }
                // noMoreData is called with false first, and the paging check below calls it again
                // with true when the last page has been reached.
                pListView.noMoreData(false, true);

                // Paging ends once the page counter passes total_pages. With 3 pages, a counter of
                // 4 meets 4 >= 3 + 1. Setting the counter to -1 then blocks further load-more
                // calls.
                // A response without result or pagination counts as 0 pages, so it ends paging.
                int total_page = 0;
                try {
                    total_page = fmCommentListResponse.getResult().getPagination().getTotal_pages();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (fmCommentListResponse == null || fmManager.getPage_fromme() >= total_page + 1) {
                    // A counter of 2, as with a single page where 2 >= 1 + 1, takes the
                    // noMoreData(true, false) branch; higher counters take the (true, true)
                    // branch.
                    if(fmManager.getPage_fromme()-1 == 1){
                        pListView.noMoreData(true, false);
                    }else {
                        pListView.noMoreData(true, true);
                    }
                    XLog.i("ycc", "Gjoaoglwaaa==111");
                    fmManager.setPage_fromme(-1);
                }
                if (pListView.ismPullRefreshing()) {
                    pListView.stopRefresh();
                }
            }
        });

        courseManager = new CourseManager(getActivity());
        courseManager.setiCourseCommentList(new CourseManager.ICourseCommentList() {
            @Override
            public void onSuccess(CourseCommentResponse courseListResponse) {
                // On a pull refresh the old rows are cleared before the new ones are appended, so
                // the refreshed page replaces the list rather than extending it.
                if (pListView.ismPullRefreshing()) {
                    pListView.stopRefresh();
                    if (beans != null) {
                        beans.clear();
                    }
                }
                pListView.noMoreData(false, true);
                int total_page = 0;
                try {
                    // A null response or any missing link in this chain leaves total_page at 0, so
                    // the check below becomes counter >= 1 and paging ends for any positive
                    // counter.
                    total_page = courseListResponse.getResult().getComment().getResult().getPagination().getTotal_pages();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Unlike the FM callback, this end-of-paging check runs before the rows are added,
                // and a null response also stops paging.
                if (courseListResponse == null || courseManager.getPage_fromme() >= total_page + 1) {
                    if(courseManager.getPage_fromme()-1 == 1){
                        pListView.noMoreData(true, false);
                    }else {
                        pListView.noMoreData(true, true);
                    }
                    courseManager.setPage_fromme(-1);
                }

                if (courseListResponse != null) {
                    List<CourseCommentBean> itemBeans = null;
                    try {
                        itemBeans = courseListResponse.getResult().getComment().getResult().getItems();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (itemBeans != null && itemBeans.size() > 0) {
                            beans.addAll(itemBeans);
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // The empty view appears only when the whole accumulated list has no rows, not
                // just this response.
                if (beans != null && beans.size() > 0) {
                    ll_nothing.setVisibility(View.GONE);
                    pListView.setVisibility(View.VISIBLE);
                } else {
                    ll_nothing.setVisibility(View.VISIBLE);
                    pListView.setVisibility(View.GONE);
                }

            }
        });
    }

    public void getPassedArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            obj_type_id = bundle.getInt("obj_type_id");
            current_index = bundle.getInt("current_index");
            obj_id = bundle.getString("obj_id");
            from = bundle.getInt("from");
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root's XML layout params are not resolved against the
        // container.
        View rootView = inflater.inflate(R.layout.fragment_course_detail_comment, null);
        ll_nothing = (LinearLayout) rootView.findViewById(R.id.rl_nothing);
        pListView = (NoScrollXListView) rootView.findViewById(R.id.xlistview);
        if (pListView.getmFooterView() != null) {
            pListView.getmFooterView().setFooter_text_view("点击加载更多");
        }
        pListView.setPullRefreshEnable(true);
        pListView.setPullLoadEnable(true);
        pListView.setAutoLoadEnable(true);
        pListView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // The fragment itself handles refresh and load-more through onRefresh and onLoadMore.
        pListView.setXListViewListener(this);
        pListView.setHeaderDividersEnabled(false);

        // beans is handed to the adapter, and the callbacks later change it and call
        // notifyDataSetChanged; clearing it here drops rows kept from an earlier view creation.
        adapter = new CourseCommentListAdapter(getActivity(),beans,from);
        pListView.setAdapter(adapter);
        beans.clear();
        // Only the from 9 path loads on its own; for other values the list stays empty until
        // passSearchArgument supplies the first page.
        if (from == 9) {
            fmManager.setPage_fromme(1);
            fmManager.getCommentList(obj_type_id, current_index, obj_id);
        }
        return rootView;
    }

    @Override
    public void notifyAdapter() {

    }

    @Override
    public void onRefresh() {
        // A refresh restarts at page 1 and resets the footer before requesting. The id used is
        // whatever passSearchArgument last stored; source 9 reloads the user's own comments.
        courseManager.setPage_fromme(1);
        beans.clear();
        pListView.noMoreData(false, false);
        if (from == 9) {
            fmManager.setPage_fromme(1);
            fmManager.getCommentList(obj_type_id, current_index, obj_id);
        } else {
            courseManager.getCourseCommentList(id, from);
        }
    }

    @Override
    public void onLoadMore() {
        // Load-more is ignored while courseManager reports a request in progress, or once the
        // relevant counter is -1, which the callbacks and judgeData set when the last page is
        // reached.
        if (from == 9) {
            if (!courseManager.isLoading() && fmManager.getPage_fromme() != -1) {
                fmManager.getCommentList(obj_type_id, current_index, obj_id);
            }
        } else {
            if (!courseManager.isLoading() && courseManager.getPage_fromme() != -1) {
                courseManager.getCourseCommentList(id, from);
            }
        }
    }

    @Override
    public void onNoMore() {

    }

    /**
     * Needs onCreateView to have run, since ll_nothing and pListView are used directly. A
     * non-empty first page replaces beans and sets the course counter to 2, while an empty one
     * only shows the empty view. The id is kept for later onRefresh and onLoadMore requests.
     */
    public void passSearchArgument(List<CourseCommentBean> courseCommentBeans, String id, int total_page) {
        this.id = id;
        if (courseCommentBeans != null && courseCommentBeans.size() > 0) {
            ll_nothing.setVisibility(View.GONE);
            pListView.setVisibility(View.VISIBLE);
            beans.clear();
            beans.addAll(courseCommentBeans);
            courseManager.setPage_fromme(2);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            ll_nothing.setVisibility(View.VISIBLE);
            pListView.setVisibility(View.GONE);
        }
        judgeData(total_page);
    }

    /**
     * Example: after a non-empty first page the counter is 2. With total_page 1, 2 >= 2 ends
     * paging through noMoreData(true, false) and sets the counter to -1; with total_page 3 the
     * counter stays 2. After an empty first page the counter keeps its earlier value, so the
     * result depends on previous calls.
     */
    private void judgeData(int total_page) {
        pListView.noMoreData(false, true);

        if (courseManager.getPage_fromme() >= total_page + 1) {

            if(courseManager.getPage_fromme()-1 == 1){
                pListView.noMoreData(true, false);
            }else {
                pListView.noMoreData(true, true);
            }
            courseManager.setPage_fromme(-1);
        }
    }

}
