/*
 * Shows a list of museums filtered by destination and category, and lets the user change both.
 * onCreate builds the views and callbacks, and the initial refreshUi in initView sends a first
 * list request. It then asks CityManager for the entry city, whose callback stores the city id and
 * reloads through onRefresh. The list callback from MuseumManager fills the shared scenics list:
 * nearby museums on the first page, then recommended ones on every page. The fields id, typeId,
 * cateType, cur_id and isCity hold the current query and are rewritten by the city and zone event
 * handlers and by the two category pickers (the horizontal strip and the grid popup), which share
 * one category list.
 */
package com.jalvino.thailandtong.view.activity.museum;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.MyApplication;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.component.utils.view.DisplayUtil;
import com.jalvino.thailandtong.config.event.CitySelectEvent;
import com.jalvino.thailandtong.model.bean.ActivateScenicBean;
import com.jalvino.thailandtong.model.bean.response.MuseumAreaBean;
import com.jalvino.thailandtong.model.bean.response.MuseumCateBean;
import com.jalvino.thailandtong.model.bean.response.MuseumListResponse;
import com.jalvino.thailandtong.model.bean.response.ScenicBean;
import com.jalvino.thailandtong.model.bean.response.ZoneSelectEvent;
import com.jalvino.thailandtong.presenter.Interface.IGetData;
import com.jalvino.thailandtong.presenter.scenic.CityManager;
import com.jalvino.thailandtong.presenter.scenic.MuseumManager;
import com.jalvino.thailandtong.presenter.scenic.TransformScenicbean;
import com.jalvino.thailandtong.view.adapter.MuseumTypeAdapter;
import com.jalvino.thailandtong.view.adapter.MuseumTypePopAdapter;
import com.jalvino.thailandtong.view.adapter.RecommendBaseAdapter;
import com.bratetra.basecomponet.bgabanner.BGABannerUtil;
import com.bratetra.basecomponet.common.bean.response.CityInfoBean;
import com.bratetra.basecomponet.common.utils.DialogUtil;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.common.view.widget.listView.XListView;

import java.util.ArrayList;
import java.util.List;

public class MuseumListActivity extends BaseActivity implements XListView.IXListViewListener {

    /**
     * Kept as the Context for the dialog, the managers, the adapters and the dp conversions in the
     * item decorations.
     */
    private Activity activity;
    private XListView pListView;
    private ImageView iv_back;
    private ImageView iv_select;
    private ImageView iv_unselect;
    private RecyclerView rv_museum_type;
    private MuseumTypeAdapter museumTypeAdapter;
    private PopupWindow popupWindow;
    private RelativeLayout rl_xiahang;
    private TextView tv_select_type;
    private TextView tv_destination;
    private LinearLayout ll_destination;
    private View mView;
    /**
     * A pending second scroll step: smoothMoveToPosition sets it when the target lies past the
     * last visible chip, and the strip's scroll listener consumes it once scrolling goes idle.
     */
    private boolean mShouldScroll;
    private int mToPosition;
    /**
     * Backs the list adapter. The list callback appends to it and clears it only when a fresh
     * first page arrives.
     */
    private List<ActivateScenicBean> scenics = new ArrayList<ActivateScenicBean>();

    DialogUtil mDialogUtil;

    View headerView;
    protected RecommendBaseAdapter adapter = null;
    private TransformScenicbean transformScenicbean = new TransformScenicbean();
    private CityManager cityManager;
    /**
     * True while the category strip is shown and no popup is open. It stops rl_xiahang from
     * opening a second popup, and the popup's dismiss listener sets it back.
     */
    Boolean isShow = true;
    MuseumManager manager;
    /**
     * City id used by onLoadMore. It stays null until a city is resolved or selected. Null here,
     * together with id "0" and cateType 0, is what selects the location-failed header.
     */
    String cur_id = null;
    boolean isCity = true;
    boolean isFromLocate = false;
    /**
     * The three values below form the query for getNewMuseumList: category id (0 until a category
     * is picked), destination id (starts at "0"), and destination kind (4 for a city, 3 for a
     * non-city pick, 0 for a zone).
     */
    int cateType = 0;
    String id = "0";
    int typeId = 0;

    String areaname;
    RelativeLayout rl_museum_type;
    RelativeLayout rl_search;
    MuseumAreaBean museumAreaBean;
    String city_id;

    /**
     * Shared by the strip adapter and the popup adapter. Each item carries its own selected flag,
     * and both click handlers clear every flag before setting one, so only one category is marked.
     */
    List<MuseumCateBean.ResultBean.ItemsBean> museumCateBeanLists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_museum_list);
        // Must run first, because it creates cityManager and registers the callback that
        // getFirstEnterInfo's result reaches.
        initView();
        cityManager.getFirstEnterInfo();
    }

    private void initView() {
        mDialogUtil = new DialogUtil(activity);
        cityManager = new CityManager(activity);
        cityManager.setiGetData(new IGetData() {
            @Override
            public void onSuccess(Object data) {
                // The cast happens before the null check, but getResult is only reached after data
                // is known to be non-null.
                CityInfoBean cityInfoBean = (CityInfoBean) data;
                if (data != null && cityInfoBean.getResult() != null) {
                    // The id string must be numeric for parseInt. It is stored in
                    // MyApplication.locationCityId, and the CitySelectEvent handler treats 0 there
                    // as an unresolved location.
                    int cityId = Integer.parseInt(cityInfoBean.getResult().getId());
                    MyApplication.locationCityId = cityId;
                    cur_id = cityInfoBean.getResult().getId();
                    id = cityInfoBean.getResult().getId();
                    // Reloads from page 1 with the resolved city as both cur_id and id.
                    onRefresh();
                }
            }

            // Without the city's id the list reloads with the ids in use, which also closes the
            // loading dialog.
            @Override
            public void onFailed(Object msg) {
                onRefresh();
            }
        });
        rl_museum_type =(RelativeLayout)findViewById(R.id.rl_museum_type);
        rv_museum_type = (RecyclerView) findViewById(R.id.rv_museum_type);
        tv_destination = (TextView) findViewById(R.id.tv_destination);
        ll_destination = (LinearLayout) findViewById(R.id.ll_destination);
        rv_museum_type.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        // Chips are 13dp apart. SpacesItemDecoration also gives the first chip a 15dp left margin.
        rv_museum_type.addItemDecoration(new SpacesItemDecoration(DisplayUtil.dip2px(activity, 13)));
        cityManager.setMuseumIndex(new CityManager.IMuseumIndex() {
            @Override
            public void onSuccess(MuseumListResponse museumListResponse) {
                if (museumListResponse != null) {
                    // Walks the response without null checks, so an area or category section
                    // missing from a non-null response fails here.
                    museumAreaBean = museumListResponse.getResult().getArea();
                    areaname = museumAreaBean.getResult().getArea_name();
                    tv_destination.setText(areaname);
                    museumCateBeanLists = museumListResponse.getResult().getMuseum_cate().getResult().getItems();
                    // The first category is selected by default. This requires the list to be
                    // non-empty.
                    museumCateBeanLists.get(0).setOnSelect(true);
                    museumTypeAdapter = new MuseumTypeAdapter(activity);
                    museumTypeAdapter.setData(museumCateBeanLists);
                    rv_museum_type.setAdapter(museumTypeAdapter);
                    museumTypeAdapter.setOnItemClickListener(new MuseumTypeAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(View view, int position) {
                            for (int i = 0; i < museumCateBeanLists.size(); i++) {
                                museumCateBeanLists.get(i).setOnSelect(false);
                            }
                            museumCateBeanLists.get(position).setOnSelect(true);
                            museumTypeAdapter.notifyDataSetChanged();
                            // The chosen category's id becomes the cateType query value, and
                            // onRefresh restarts paging with it.
                            cateType = museumCateBeanLists.get(position).getId();
                            onRefresh();

                        }
                    });
                    // Finishes the two-step move from smoothMoveToPosition: after the first
                    // smoothScrollToPosition settles, the target is now on screen and is
                    // positioned precisely.
                    rv_museum_type.addOnScrollListener(new RecyclerView.OnScrollListener() {
                        @Override
                        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                            super.onScrollStateChanged(recyclerView, newState);
                            if (mShouldScroll && RecyclerView.SCROLL_STATE_IDLE == newState) {
                                mShouldScroll = false;
                                smoothMoveToPosition(rv_museum_type, mToPosition);
                            }
                        }
                    });
                }
            }
        });

        // Opens the museum search screen, passing the current area name when the area section has
        // loaded.
        ll_destination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                if (museumAreaBean != null) {
                    bundle.putString("areaname", areaname);
                }
                Intent intent = new Intent(MuseumListActivity.this, SearchMuseumActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        rl_xiahang = (RelativeLayout) findViewById(R.id.rl_xiahang);
        tv_select_type = (TextView) findViewById(R.id.tv_select_type);
        iv_unselect = (ImageView) findViewById(R.id.iv_unselect);
        iv_select = (ImageView) findViewById(R.id.iv_select);
        mView = findViewById(R.id.view);
        rl_xiahang.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the strip and swaps the arrow icons before showing the grid popup under
                // mView. The popup's dismiss listener undoes these changes.
                if (isShow) {
                    rl_museum_type.setVisibility(View.GONE);
                    tv_select_type.setVisibility(View.VISIBLE);
                    iv_unselect.setVisibility(View.GONE);
                    iv_select.setVisibility(View.VISIBLE);
                    isShow = false;
                    showPopupWindow(mView);
                }
            }
        });

        rl_search = (RelativeLayout) findViewById(R.id.rl_search);
        rl_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search only opens once an area name is known, either from the index response or
                // from a zone event.
                if (areaname != null) {

                    Bundle bundle = new Bundle();
                    if (museumAreaBean != null) {
                        bundle.putString("areaname", areaname);
                    }
                    Intent intent = new Intent(MuseumListActivity.this, SearchMuseumActivity.class);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        pListView = (XListView) findViewById(R.id.xlistview);
        if (pListView.getmFooterView() != null) {
            pListView.getmFooterView().setFooter_text_view("点击加载更多");
        }

        pListView.setPullRefreshEnable(true);
        pListView.setPullLoadEnable(true);
        // With auto-load on, reaching the list end calls onLoadMore, which pages through
        // manager.getMuseumList.
        pListView.setAutoLoadEnable(true);
        pListView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        pListView.setXListViewListener(this);
        adapter = new RecommendBaseAdapter(this, scenics);
        adapter.setFromMuseum(true);
        pListView.setAdapter(adapter);
        manager = new MuseumManager(this, 0);
        manager.setiMuseumList(new MuseumManager.IMuseumList() {
            @Override
            public void onSuccess(MuseumListResponse museumListResponse) {
                // Ends the pull-to-refresh indicator when this response answers a pull.
                if (pListView.ismPullRefreshing()) {
                    pListView.stopRefresh();
                }
                // clearData sets the page counter to 1 before a fresh request, so 2 here marks the
                // first page of a new load. Old rows are dropped only then; later pages append.
                if (manager.getPage_fromme() == 2 && scenics != null) {
                    scenics.clear();
                }
                pListView.noMoreData(false, true);
                // Failures while closing the loading dialog are ignored so the list still updates.
                try {
                    mDialogUtil.dismiss();
                } catch (Exception e) {

                }
                // Empty defaults let a failed lookup below leave empty lists and total_page 0
                // instead of nulls.
                List<ScenicBean> distance_list = new ArrayList<ScenicBean>();
                List<ScenicBean> recommend_list = new ArrayList<ScenicBean>();

                int total_page = 0;

                // Any missing level throws and is caught. Because assignments run in order, a
                // failure after the distance list keeps that list but leaves recommend_list empty.
                try {
                    distance_list = museumListResponse.getResult().getMuseum_list_by_distance().getResult().getItems();
                    recommend_list = museumListResponse.getResult().getMuseum_list_by_global_promote().getResult().getItems();
                    total_page = museumListResponse.getResult().getMuseum_list_by_global_promote().getResult().getPagination().getTotal_pages();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                try {
                    // Nearby museums are added only on the first page, so they sit at the top
                    // ahead of every recommended row.
                    if (distance_list != null && distance_list.size() > 0 && manager.getPage_fromme() - 1 == 1) { //说明是进入页面获取的数据
                        List<ActivateScenicBean> activateScenicBeen_dis = transformScenicbean.ScenicToActivateList(distance_list);

                        if (activateScenicBeen_dis != null && activateScenicBeen_dis.size() > 0) {
                            scenics.addAll(activateScenicBeen_dis);
                        }
                        // Tells the adapter the index of the last nearby row; for example, 3
                        // nearby museums gives 2. clearData resets it to -1 for each reload.
                        adapter.setPosition_museum_local(distance_list.size() - 1);
                    }

                    if (manager.getPage_fromme() == 2) {
                        // Drops any earlier header before possibly adding one, so at most one
                        // header is attached.
                        if (headerView != null) {
                            pListView.removeHeaderView(headerView);
                        }
                        // The location-failed header appears only in the default query (no city,
                        // id "0", all categories) and only when the stored latitude and longitude
                        // are both 0.
                        if ((cur_id == null) && "0".equals(id) && cateType == 0) {
                            if (SharedPreference.getLocationLat() != 0 || SharedPreference.getLocationLng() != 0) {
                            } else {
                                headerView = getLayoutInflater().inflate(R.layout.nomuseum_layout, null);
                                TextView tv_title = (TextView) headerView.findViewById(R.id.tv_title);
                                tv_title.setText("定位失败，为您推荐以下博物馆");
                                pListView.addHeaderView(headerView);
                            }

                        } else {
                            // For any other query, a plain "no museum" header marks that no nearby
                            // museums were returned.
                            if (distance_list == null || distance_list.size() == 0) {
                                headerView = getLayoutInflater().inflate(R.layout.nomuseum_layout, null);
                                pListView.addHeaderView(headerView);
                            }
                        }
                    }

                    // Recommended museums are appended on every page, first page included.
                    if (recommend_list != null && recommend_list.size() > 0) {
                        List<ActivateScenicBean> activateScenicBeen_recom = transformScenicbean.ScenicToActivateList(recommend_list);
                        if (activateScenicBeen_recom != null && activateScenicBeen_recom.size() > 0) {
                            scenics.addAll(activateScenicBeen_recom);
                        }
                    }

                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                }


                // More pages remain while the counter is below total_page + 1. For example, with
                // total_page 3, the counter reads 4 after page 3 and loading stops. A null or
                // unparsed response leaves total_page 0, so the counter 2 fails the test and
                // loading stops at once.
                if (museumListResponse != null && manager.getPage_fromme() < total_page + 1) {
                } else {
                    // The footer gets a different flag when the whole result fitted on the first
                    // page than when paging ran out later.
                    if (manager.getPage_fromme() - 1 == 1) {
                        pListView.noMoreData(true, false);
                    } else {
                        pListView.noMoreData(true, true);
                    }

                    XLog.i("ycc", "Gjoaoglwaaa==111");
                    // -1 is the exhausted-marker that onLoadMore checks; clearData replaces it
                    // with 1 on the next refresh.
                    manager.setPage_fromme(-1);
                }
            }
        });

        refreshUi();
    }

    @Override
    public void onRefresh() {
        // The dialog may already be up from an event handler; this check avoids showing it twice.
        if (!mDialogUtil.isShowing()) {
            mDialogUtil.show();
        }

        // Resetting the page to 1 before refreshUi makes the request fetch the first page. The
        // list callback then clears the old rows.
        clearData();
        refreshUi();

    }

    /**
     * Leaves scenics untouched, so the old rows stay visible until the new first page replaces
     * them in the list callback.
     */
    private void clearData() {
        manager.setPage_fromme(1);
        pListView.noMoreData(false, false);
        adapter.setPosition_museum_local(-1);
    }

    @Override
    public void onLoadMore() {
        // Skips the request while one is in flight or after paging ended (-1). Paging uses cur_id
        // and isCity, not the id/typeId/cateType query that refreshUi sends.
        if (!manager.isLoading() && manager.getPage_fromme() != -1) {
            manager.getMuseumList(cur_id, isCity);
        }
    }

    @Override
    public void notifyAdapter() {

    }

    @Override
    public void onNoMore() {

    }

    /**
     * Applies a picked city. A city pick sets typeId 4, anything else 3. A pick from location
     * resolves the located city first: by name through cityManager when no id is stored (its
     * callback then refreshes), otherwise straight from MyApplication.locationCityId.
     */
    public void onEventMainThread(CitySelectEvent event) {
        CityInfoBean.CityBean cityBean = event.getCityBean();
        if (cityBean != null) {
            // Shown here so the dialog covers the city lookup too; onRefresh later sees it already
            // showing.
            mDialogUtil.show();
            isFromLocate = event.isFromLocate();
            cur_id = cityBean.getId();
            isCity = event.isFromCity();
            tv_destination.setText(cityBean.getName());
            if (isCity) {
                typeId = 4;
            } else {
                typeId = 3;
            }
            if (isFromLocate) {
                if (MyApplication.locationCityId == 0) {
                    cityManager.getCityInfo(cityBean.getName());
                } else {
                    //当前定位城市
                    cur_id = MyApplication.locationCityId + "";
                    id = MyApplication.locationCityId + "";
                    onRefresh();
                }
            } else {
                id = cityBean.getId();
                onRefresh();
            }

        }

    }

    /**
     * Maps the three fixed zone names to ids 1, 2 and 3 with typeId 0. The located city's name is
     * resolved through cityManager and returns early, because that callback refreshes. Any other
     * name reloads with the previous id and typeId and leaves the destination text unchanged.
     */
    public void onEventMainThread(ZoneSelectEvent event) {
        areaname = event.getSelectZone();
        if (areaname != null) {
            if (areaname.equals("全球")) {
                id = "1";
                tv_destination.setText(areaname);
                typeId = 0;
            } else if (areaname.equals("国内")) {
                id = "2";
                tv_destination.setText(areaname);
                typeId = 0;
            } else if ((areaname.equals("国外/港澳台"))) {
                id = "3";
                tv_destination.setText(areaname);
                typeId = 0;
            } else if ((areaname.equals(SharedPreference.getLocationCityName()))) {//当前定位城市
                tv_destination.setText(areaname);
                typeId = 4;
                cityManager.getCityInfo(areaname);
                return;
            }
            onRefresh();
        }
    }


    /**
     * Horizontal spacing for the category strip. The first chip gets 15dp on the left and `space`
     * on the right; every other chip gets `space` on both sides. With 13dp, that is 26dp between
     * neighbouring chips.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int i = parent.getChildAdapterPosition(view);
            if (i == 0) {
                outRect.left = BGABannerUtil.dp2px(activity, 15);
                outRect.right = space;
            } else {
                outRect.left = space;
                outRect.right = space;
            }
        }
    }

    /**
     * Builds a four-column grid over the same category list. A tap marks the category, refreshes
     * both adapters, scrolls the strip to it, reloads the list and closes the popup.
     */
    private void showPopupWindow(View view) {
        View popView = LayoutInflater.from(activity).inflate(R.layout.select_museumtype_popupwindow, null);
        final MuseumTypePopAdapter museumTypePopAdapter = new MuseumTypePopAdapter(museumCateBeanLists);
        RecyclerView recyclerView = (RecyclerView) popView.findViewById(R.id.rv_select_type);
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(museumTypePopAdapter);
        recyclerView.addItemDecoration(new SpacesItemDecoration2(BGABannerUtil.dp2px(activity, 5)));
        museumTypePopAdapter.setOnItemLisener(new MuseumTypePopAdapter.OnItemLisener() {
            @Override
            public void onItemClick(View view, int position) {
                for (int i = 0; i < museumCateBeanLists.size(); i++) {
                    museumCateBeanLists.get(i).setOnSelect(false);
                }
                museumCateBeanLists.get(position).setOnSelect(true);
                cateType = museumCateBeanLists.get(position).getId();
                museumTypePopAdapter.notifyDataSetChanged();
                museumTypeAdapter.notifyDataSetChanged();
                move(position);
                onRefresh();
                popupWindow.dismiss();
            }
        });

        // A focusable popup sized to match the parent. showAsDropDown limits its height on newer
        // platforms.
        popupWindow = new PopupWindow(popView,
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT,
                true);

        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.translucence_bg));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                rl_museum_type.setVisibility(View.VISIBLE);
                tv_select_type.setVisibility(View.GONE);
                iv_unselect.setVisibility(View.VISIBLE);
                iv_select.setVisibility(View.GONE);
                isShow = true;
            }
        });
        // Any touch that reaches the popup's root view closes it. Returning false lets the event
        // continue to other handlers.
        popView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                return false;
            }
        });

        showPopupWindowDown(view);
    }

    private void showPopupWindowDown(View view) {
        showAsDropDown(popupWindow, view, 0, 0);//适配7.0版本的问题

    }

    /**
     * From API 24 on, the height is set to the screen space below the anchor. For example, with a
     * 1920 px screen and the anchor's bottom at 400, the popup is 1520 px tall. Older versions
     * show it with the height it was created with.
     */
    public static void showAsDropDown(PopupWindow pw, View anchor, int xoff, int yoff) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Rect visibleFrame = new Rect();
            anchor.getGlobalVisibleRect(visibleFrame);
            int height = anchor.getResources().getDisplayMetrics().heightPixels - visibleFrame.bottom;
            pw.setHeight(height);
            pw.showAsDropDown(anchor, xoff, yoff);
        } else {
            pw.showAsDropDown(anchor, xoff, yoff);
        }
    }

    /**
     * Sends the current destination id, destination kind and category as strings. The page number
     * is kept inside the manager.
     */
    public void refreshUi() {
        manager.getNewMuseumList(id, typeId + "", cateType + "");
    }

    /**
     * Chooses a scroll strategy from where the target sits relative to the visible chips. A target
     * before the first visible one is brought in with smoothScrollToPosition. A target after the
     * last visible one gets the same call and also records mToPosition and mShouldScroll, so the
     * idle listener runs this method again once the chip is on screen.
     */
    private void smoothMoveToPosition(RecyclerView mRecyclerView, final int position) {
        // 第一个可见位置
        int firstItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(0));
        // 最后一个可见位置
        int lastItem = mRecyclerView.getChildLayoutPosition(mRecyclerView.getChildAt(mRecyclerView.getChildCount() - 1));
        if (position < firstItem) {
            // 如果跳转位置firstItem 之前(滑出屏幕的情况) ,就smoothScrollToPosition 可以直接跳转
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            // 如果要跳转的位置在firstItem 和lastItem 之间,smoothScrollBy 就可以
            int movePosition = position - firstItem;
            if (movePosition >= 0 && movePosition < mRecyclerView.getChildCount()) {
                int top = mRecyclerView.getChildAt(movePosition).getTop();
                mRecyclerView.smoothScrollBy(0, top);
            }
        } else {
            // 如果要跳转的位置在lastItem 之后,则先调用smoothScrollToPosition 将要跳转的位置滚动到可见区域
            mRecyclerView.smoothScrollToPosition(position);
            //再通过onScrollStateChanged控制再次调用当前方法
            mToPosition = position;
            mShouldScroll = true;
        }
    }

    private void move(int position) {
        smoothMoveToPosition(rv_museum_type, position);
    }

    /**
     * Gives every popup grid cell equal space on all four sides; at 5dp that is 10dp between
     * neighbouring cells.
     */
    public class SpacesItemDecoration2 extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration2(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.top = space;
            outRect.bottom = space;
        }
    }
}
