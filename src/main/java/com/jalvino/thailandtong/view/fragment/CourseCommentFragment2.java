/*
 * Shows paged course comments in an XRecyclerView with pull-to-refresh off and load-more on, and
 * shows an empty-state layout instead when there are no rows. When from is 9, the FmManager loads
 * comments, converted to CourseCommentBean, as soon as the view is created. Otherwise the first
 * page arrives through passSearchArgument and later pages come from the CourseManager using the
 * stored id. Each manager's success callback appends to beans and notifies the adapter. It then
 * either marks the footer finished and sets that manager's page counter to -1, or reports that the
 * load-more has completed.
 */
package com.jalvino.thailandtong.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.model.bean.CourseCommentBean;
import com.jalvino.thailandtong.model.bean.request.CourseCommentResponse;
import com.jalvino.thailandtong.presenter.course.CourseManager;
import com.jalvino.thailandtong.presenter.scenic.TransformBeanUtil;
import com.jalvino.thailandtong.view.adapter.CourseCommentRecyclerAdapter;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.bratetra.fmmodule.model.FmCommentListResponse;
import com.bratetra.fmmodule.presenter.FmManager;

import java.util.ArrayList;
import java.util.List;

public class CourseCommentFragment2 extends BaseFragment {
    XRecyclerView rv_list;
    CourseCommentRecyclerAdapter adapter;
    List<CourseCommentBean> beans = new ArrayList<CourseCommentBean>();
    String obj_id;
    int obj_type_id;
    int has_pay;
    private FmManager fmManager;
    private LinearLayout ll_nothing;
    CourseManager courseManager;
    String id;
    int from;
    boolean fromCourseDetail = false;
    /**
     * Defaults to 1 only when there is no arguments bundle; a bundle without this key gives 0.
     */
    int current_index = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getPassedArguments();
        // Both managers must exist before onCreateView, which starts the from 9 request and sets
        // up a load-more listener that reads them.
        initListener();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_course_comment2, null);
        ll_nothing = (LinearLayout) rootView.findViewById(R.id.rl_nothing);
        initRecyclerView(rootView);
        // initRecyclerView runs first because the FM callback uses rv_list and adapter; for other
        // from values nothing loads until passSearchArgument is called.
        if(from == 9) {
            fmManager.setPage_fromme(1);
            fmManager.getCommentList(obj_type_id, current_index, obj_id);
        }

        return rootView;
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

    private void initRecyclerView(View rootView) {
        rv_list = (XRecyclerView) rootView.findViewById(R.id.rv_course_comment);
        // beans is handed to the adapter, and both callbacks append to it before calling
        // notifyDataSetChanged.
        adapter = new CourseCommentRecyclerAdapter(getActivity(),from,beans);
        rv_list.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        rv_list.setAdapter(adapter);

        rv_list.setPullRefreshEnabled(false);//是否启用下拉刷新功能
        rv_list.setLoadingMoreEnabled(true);//是否启用上拉加载功能
        rv_list.setLoadingMoreProgressStyle(25);//设置XRecyclerView的加载进度样式
        rv_list.setLimitNumberToCallLoadMore(4);//设置数显示条时自动执行上拉加载的方法
        rv_list.getDefaultFootView().setNoMoreHint("没有更多数据");
        // Only the top padding changes, placing 30 pixels above the footer hint.
        rv_list.getDefaultFootView().setPadding(0, 30, 0, 0);
        rv_list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {

            }

            @Override
            public void onLoadMore() {
                if (from == 9) {
                    // Each branch stops requesting once its own manager's counter is -1, the value
                    // set when the last page has been reached.
                    if (!courseManager.isLoading() && fmManager.getPage_fromme() != -1) {
                        fmManager.getCommentList(obj_type_id,current_index,obj_id);
                    }
                } else {
                    if (!courseManager.isLoading() && courseManager.getPage_fromme() != -1) {
                        courseManager.getCourseCommentList(id,from);
                    }
                }
            }
        });

    }

    /**
     * Must be called after onCreateView, since rv_list and ll_nothing are used. A non-empty list
     * replaces beans and sets the course counter to 2, an empty one hides the list, and judgeData
     * then sets the footer from total_page.
     */
    public void passSearchArgument(List<CourseCommentBean> courseCommentBeans, String id, int total_page) {
        this.id = id;
        if (courseCommentBeans != null && courseCommentBeans.size() > 0) {
            beans.clear();
            beans.addAll(courseCommentBeans);
            courseManager.setPage_fromme(2);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } else {
            ll_nothing.setVisibility(View.VISIBLE);
            rv_list.setVisibility(View.GONE);
        }
        judgeData(total_page);
    }

    private void initListener() {
        courseManager = new CourseManager(getActivity());
        courseManager.setiCourseCommentList(new CourseManager.ICourseCommentList() {
            @Override
            public void onSuccess(CourseCommentResponse courseListResponse) {
                int total_page  = 0;
                try {
                    // A null response or any missing link leaves total_page at 0, which makes the
                    // check below true for any positive counter.
                    total_page = courseListResponse.getResult().getComment().getResult().getPagination().getTotal_pages();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Example: with 3 pages, a counter of 3 gives 3 < 4 and only completes the
                // load-more, while a counter of 4 marks no-more and stores -1, so onLoadMore stops
                // requesting.
                if (courseListResponse == null || courseManager.getPage_fromme() >= total_page + 1) {
                    rv_list.setNoMore(true);
                    courseManager.setPage_fromme(-1);
                } else {
                    rv_list.loadMoreComplete();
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

                // The empty view depends on all rows gathered so far, not only on this response.
                if (beans != null && beans.size() > 0) {
                    ll_nothing.setVisibility(View.GONE);
                    rv_list.setVisibility(View.VISIBLE);
                } else {
                    ll_nothing.setVisibility(View.VISIBLE);
                    rv_list.setVisibility(View.GONE);
                }

            }
        });

        fmManager = new FmManager(getActivity());
        fmManager.setiFmCommentList(new FmManager.IFmCommentList() {
            @Override
            public void onSuccess(FmCommentListResponse fmCommentListResponse) {
                // A failed conversion leaves the empty list created above, so nothing is appended,
                // but the adapter is still notified.
                if (fmCommentListResponse != null) {
                    TransformBeanUtil transformBeanUtil = new TransformBeanUtil();
                    List<CourseCommentBean> tran_beans = new ArrayList<CourseCommentBean>();
                    try {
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
                    rv_list.setVisibility(View.VISIBLE);
                } else {
                    ll_nothing.setVisibility(View.VISIBLE);
                    rv_list.setVisibility(View.GONE);
                }

                // This is checked after the rows are added, so the last page is shown before the
                // footer switches to no-more. A response without result or pagination counts as 0
                // pages.
                int total_page = 0;
                try {
                    total_page = fmCommentListResponse.getResult().getPagination().getTotal_pages();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (fmCommentListResponse == null || fmManager.getPage_fromme() >= total_page + 1) {
                    rv_list.setNoMore(true);
                    fmManager.setPage_fromme(-1);
                } else {
                    rv_list.loadMoreComplete();
                }
            }
        });
    }

    /**
     * The first block only ends course paging by setting the counter to -1, and the footer is then
     * set from total_page alone. Example: total_page 1 with counter 2 gives -1 and no-more, while
     * total_page 4 keeps the counter and leaves load-more open.
     */
    private void judgeData(int total_page) {
        if (courseManager.getPage_fromme() >= total_page + 1) {
            if (courseManager.getPage_fromme() - 1 == 1) {
            }
            courseManager.setPage_fromme(-1);
        }

        // A total_page of 0 or 1 marks no-more here even when the block above left the counter
        // unchanged.
        if (total_page > 1) {
            rv_list.setNoMore(false);
        }else {
            rv_list.setNoMore(true);
        }
    }

}
