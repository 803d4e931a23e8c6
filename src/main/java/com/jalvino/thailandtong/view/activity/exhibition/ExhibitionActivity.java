/*
 * Shows exhibitions for a chosen area: a grid of exhibition types on top and a paged list below,
 * both filled from ExhibitionManager responses. Every load goes through refreshUi, which shows the
 * loading dialog and requests data for the current area id, area kind (typeId), exhibition type
 * (tType) and page. The manager's callback builds the type grid once, replaces or appends list
 * items and dismisses the dialog. Zone and city events, type taps, pull-to-refresh and scrolling
 * only change those four fields before calling refreshUi; city names are first resolved to an id
 * by CityManager, whose callback also ends in refreshUi.
 */
package com.jalvino.thailandtong.view.activity.exhibition;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvino.thailandtong.MyApplication;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.config.event.CitySelectEvent;
import com.jalvino.thailandtong.model.bean.response.ExhibitionMsgResponse;
import com.jalvino.thailandtong.model.bean.response.ExhibitionTypeBean;
import com.jalvino.thailandtong.model.bean.response.ZoneSelectEvent;
import com.jalvino.thailandtong.presenter.Interface.IGetData;
import com.jalvino.thailandtong.presenter.scenic.CityManager;
import com.jalvino.thailandtong.presenter.scenic.ExhibitionManager;
import com.jalvino.thailandtong.view.activity.museum.SearchMuseumActivity;
import com.jalvino.thailandtong.view.activity.museum.ShowActivity;
import com.jalvino.thailandtong.view.adapter.ExhibitionAdapter;
import com.jalvino.thailandtong.view.adapter.ExhibitionListAdapter;
import com.jalvino.thailandtong.view.adapter.XExhibitionAdapter;
import com.jalvino.thailandtong.view.widget.swiperefreshview.onLoadMoreListener;
import com.bratetra.basecomponet.bgabanner.BGABannerUtil;
import com.bratetra.basecomponet.common.bean.response.CityInfoBean;
import com.bratetra.basecomponet.common.utils.DialogUtil;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;
import com.bratetra.basecomponet.common.view.widget.listView.XListView;

import java.util.ArrayList;
import java.util.List;

public class ExhibitionActivity extends BaseActivity implements XListView.IXListViewListener{

    private Handler mHandler;
    private Activity activity;

    ImageView iv_exit;

    LinearLayout ll_destination;
    TextView tv_destination;

    RecyclerView rv_exhibiton_type;
    List<ExhibitionTypeBean> exhibitionTypeBeans = new ArrayList<>();
    ExhibitionAdapter exhibitionAdapter;

    DialogUtil mDialogUtil;
    ExhibitionManager exhibitionManager;
    RecyclerView rv_exhibition_list;
    ExhibitionListAdapter exhibitionListAdapter;
    List<ExhibitionMsgResponse.Result.ZhanlanListTypeBean.ResultBean.ItemsBean> beanList = new ArrayList<>();
    List<ExhibitionMsgResponse.Result.ZhanlanListTypeBean.ResultBean.ItemsBean> responseList = new ArrayList<>();
    private CityManager cityManager;

    /**
     * Exhibition type sent with each request; 0 until a type in the grid is tapped, then that
     * item's ttype.
     */
    int tType = 0;

    View headerView;
    XExhibitionAdapter adapter;

    /**
     * typeId is sent with id as the area kind: zone choices pair typeId 0 with ids "1" to "3", the
     * located city uses 4, and city events use 4 for a city and 3 otherwise.
     */
    boolean isCity = true;
    boolean isFromLocate = false;
    String id = "1";
    int typeId = 0;

    /**
     * Page of the list, starting at 1; any new filter resets it to 1 and the load-more listener
     * raises it, while totalpage comes from the latest response's pagination.
     */
    int page = 1;
    int totalpage;
    String areaname;

    LinearLayout rl_nothing;
    SwipeRefreshLayout swipeRefreshView;

    private XListView pListView;

    String city_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        setContentView(R.layout.activity_exhibition);
        // On KitKat only, the translucent status flag is cleared once the layout is set; other
        // versions keep the window flags as they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        initView();
    }

    private void initView() {
        mDialogUtil = new DialogUtil(activity);
        exhibitionManager = new ExhibitionManager(activity);
        cityManager = new CityManager(activity);
        mHandler = new Handler();

        // Resolves a city name to its id: on success the id is stored both in
        // MyApplication.locationCityId and as the request id, then the list reloads.
        cityManager.setiGetData(new IGetData() {
            @Override
            public void onSuccess(Object o) {
                CityInfoBean cityInfoBean = (CityInfoBean) o;
                if (o != null && cityInfoBean.getResult() != null) {
                    int cityId = Integer.parseInt(cityInfoBean.getResult().getId());
                    MyApplication.locationCityId = cityId;
                    id = cityInfoBean.getResult().getId();

                    refreshUi();
                }
            }

            // Without the city's id the list reloads with the id in use, which also closes the
            // loading dialog.
            @Override
            public void onFailed(Object o) {
                refreshUi();
            }
        });


        ll_destination = findViewById(R.id.ll_destination);
        tv_destination = findViewById(R.id.tv_destination);
        rv_exhibiton_type = findViewById(R.id.rv_exhibiton_type);
        rv_exhibition_list = findViewById(R.id.rv_exhibition_list);
        iv_exit = findViewById(R.id.iv_exit);
        rl_nothing = findViewById(R.id.rl_nothing);
        swipeRefreshView = findViewById(R.id.sw_refreshlayout);
        pListView = findViewById(R.id.xlistview);


        // One callback serves every request, whether it came from a first load, a filter change or
        // a next page.
        exhibitionManager.setExhibitionMsg(new ExhibitionManager.IExhibition() {
            @Override
            public void onSuccess(ExhibitionMsgResponse exhibitionMsgResponse) {
                // totalpage is refreshed from every response, so load-more stops at the count the
                // server last reported.
                beanList = exhibitionMsgResponse.getResult().getZhanlan_list_type().getResult().getItems();
                totalpage = exhibitionMsgResponse.getResult().getZhanlan_list_type().getResult().getPagination().getTotal_pages();
                // The type grid and the area label are built only from the first response; later
                // responses keep the existing types and their selection.
                if (exhibitionTypeBeans.size() == 0) {
                    exhibitionTypeBeans = exhibitionMsgResponse.getResult().getZhanlan_type().getResult().getItems();
                    exhibitionTypeBeans.get(0).setSelect(true);
                    exhibitionAdapter = new ExhibitionAdapter(exhibitionTypeBeans);
                    rv_exhibiton_type.setAdapter(exhibitionAdapter);
                    // Five columns; the decoration gives outer columns 12dp on their outer edge
                    // and 6dp on each inner edge, so neighbours end up 12dp apart.
                    rv_exhibiton_type.setLayoutManager(new GridLayoutManager(activity, 5));
                    rv_exhibiton_type.addItemDecoration(new RecyclerItemDecoration(BGABannerUtil.dp2px(activity, 12),
                            BGABannerUtil.dp2px(activity, 12), 5));
                    exhibitionAdapter.setOnItemClickListener(new ExhibitionAdapter.OnItemClickListener() {


                        @Override
                        public void onItemClick(View view, int position) {
                            // Only one type is selected at a time: every flag is cleared before
                            // the tapped one is set, and the new type loads from page 1.
                            for (int i = 0; i < exhibitionTypeBeans.size(); i++) {
                                exhibitionTypeBeans.get(i).setSelect(false);

                            }
                            exhibitionTypeBeans.get(position).setSelect(true);
                            exhibitionAdapter.notifyDataSetChanged();

                            tType = exhibitionTypeBeans.get(position).getTtype();

                            page = 1;
                            refreshUi();
                        }
                    });

                    areaname = exhibitionMsgResponse.getResult().getArea().getResult().getArea_name();

                    tv_destination.setText(areaname);
                }


                // An empty first page hides the list and shows the empty view; an empty later page
                // leaves the shown items as they are.
                if (beanList.size() == 0 && page == 1) {
                    exhibitionListAdapter.clearAllList();
                    swipeRefreshView.setVisibility(View.GONE);
                    rl_nothing.setVisibility(View.VISIBLE);
                } else {
                    if (page == 1) exhibitionListAdapter.refreshItem(beanList);
                    swipeRefreshView.setVisibility(View.VISIBLE);
                    rl_nothing.setVisibility(View.GONE);
                }
                // A non-empty later page is appended; any first page, or an empty later page,
                // calls setIsLoadMore instead.
                if (beanList.size() != 0 && page > 1) {
                    exhibitionListAdapter.addItem(beanList);
                } else {
                    exhibitionListAdapter.setIsLoadMore();
                }

                // Any exception thrown while dismissing the dialog is swallowed, so the callback
                // always reaches its end.
                try {
                    mDialogUtil.dismiss();
                } catch (Exception e) {
                }
            }
        });



        // Taps look up the exhibition in responseList, the list handed to the adapter, and open
        // ShowActivity with its id as a string.
        exhibitionListAdapter = new ExhibitionListAdapter(activity, responseList);
        rv_exhibition_list.setAdapter(exhibitionListAdapter);
        rv_exhibition_list.setLayoutManager(new LinearLayoutManager(activity));
        rv_exhibition_list.addItemDecoration(new SpacesItemDecoration2(BGABannerUtil.dp2px(activity, 8)));
        exhibitionListAdapter.setOnItemClickListener(new ExhibitionListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                ShowActivity.open(activity, responseList.get(position).getId() + "");
            }
        });

        ll_destination.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // The current area name goes to the search screen only when one is known.
                if (areaname != null)
                    bundle.putString("areaname", areaname);
                Intent intent = new Intent(ExhibitionActivity.this, SearchMuseumActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        iv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        swipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh waits one second, then requests page 1 and stops the spinner at
                // once rather than when the response arrives.
                swipeRefreshView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page = 1;
                        refreshUi();
                        swipeRefreshView.setRefreshing(false);
                    }
                }, 1000);
            }
        });

        rv_exhibition_list.addOnScrollListener(new onLoadMoreListener() {

            @Override
            protected void onLoading(int countItem, int lastItem) {
                // After a one-second delay the page is raised; past totalpage no request is made.
                // Example: with totalpage 3 and page 3 shown, the call makes page 4 and only stops
                // the refresh spinner.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        page++;
                        if (page > totalpage) {
                            swipeRefreshView.setRefreshing(false);
                        } else
                            refreshUi();
                    }
                }, 1000);
            }
        });

        // First load uses id "1", typeId 0, tType 0 and page 1.
        refreshUi();
    }

    /**
     * Each of the three fixed zone names maps to id "1", "2" or "3" with typeId 0 and reloads. The
     * located city's name sets typeId 4 and returns early, leaving the reload to the CityManager
     * callback once the id is known. Any other name only updates areaname and page, then reloads
     * with the previous id.
     */
    public void onEventMainThread(ZoneSelectEvent event) {
        String zonename = event.getSelectZone();
        areaname = zonename;
        page = 1;
        if (zonename != null) {
            if (zonename.equals("全球")) {
                id = "1";
                tv_destination.setText(zonename);
                typeId = 0;
            } else if (zonename.equals("国内")) {
                id = "2";
                tv_destination.setText(zonename);
                typeId = 0;
            } else if (zonename.equals("国外/港澳台")) {
                id = "3";
                tv_destination.setText(zonename);
                typeId = 0;
            } else if (zonename.equals(SharedPreference.getLocationCityName())) {
                tv_destination.setText(zonename);
                typeId = 4;
                cityManager.getCityInfo(zonename);
                return;
            }
            refreshUi();
        }
    }

    /**
     * A located city uses MyApplication.locationCityId when it is set. While that is still 0, the
     * id saved in SharedPreference is used and CityManager resolves the name, and its callback
     * reloads. Other cities are resolved by name, and non-city choices use the bean's id directly.
     */
    public void onEventMainThread(CitySelectEvent event) {
        CityInfoBean.CityBean cityBean = event.getCityBean();
        if (cityBean != null) {
            page = 1;
            // Shown before any lookup so the dialog also covers the wait for CityManager;
            // refreshUi then sees it showing and does not show it again.
            mDialogUtil.show();
            isFromLocate = event.isFromLocate();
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
                    id = SharedPreference.getLocationCityId() + "";
                } else {
                    id = MyApplication.locationCityId + "";
                    // With a cached id the old items are cleared before the new request.
                    exhibitionListAdapter.clearAllList();
                    refreshUi();
                }

            } else {
                if (isCity) {
                    cityManager.getCityInfo(cityBean.getName());
                } else {
                    id = cityBean.getId();
                    refreshUi();
                }
            }
        }
    }

    /**
     * Shows the dialog only when it is not already showing, then requests data with the current
     * id, typeId, tType and page. The reply arrives in the ExhibitionManager callback set in
     * initView.
     */
    public void refreshUi() {
        if (!mDialogUtil.isShowing()) {
            mDialogUtil.show();
        }
        exhibitionManager.getExbitionMsg(id, typeId + "", tType + "", page);
    }

    @Override
    public void notifyAdapter() {

    }

    @Override
    public void onNoMore() {

    }

    /**
     * XListView refresh: resets to page 1, clears the list's no-more state and the adapter's local
     * museum position, then reloads.
     */
    @Override
    public void onRefresh() {
        page = 1;
        if (!mDialogUtil.isShowing()) {
            mDialogUtil.show();
        }
        clearData();
        refreshUi();
    }

    /**
     * Stops both the refresh and the load-more indicators of the XListView.
     */
    private void onLoad() {
        pListView.stopRefresh();
        pListView.stopLoadMore();
    }

    private void clearData() {
        page = 1;
        pListView.noMoreData(false, false);
        adapter.setPosition_museum_local(-1);
    }
    @Override
    public void onLoadMore() {
        // Nothing is requested while the manager is loading or while its page is -1; otherwise
        // refreshUi runs with the current page.
        if (exhibitionManager.isLoading() || exhibitionManager.getPage_fromme() == -1) {
        } else {
            refreshUi();
        }
    }

    /**
     * Column of an item is position % itemNum. Example with itemNum 5 and both spaces 12dp:
     * position 7 is column 2, a middle one, with 6dp on each side; position 9 is the last column,
     * with 6dp left and 12dp right.
     */
    public class RecyclerItemDecoration extends RecyclerView.ItemDecoration {
        private int itemSpaceLeft, itemSpaceCenter, itemNum;


        public RecyclerItemDecoration(int itemSpaceLeft, int itemSpaceCenter, int itemNum) {
            this.itemSpaceLeft = itemSpaceLeft;
            this.itemSpaceCenter = itemSpaceCenter;
            this.itemNum = itemNum;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            // Offsets are set only when the parent already has children; otherwise outRect keeps
            // the values it came in with.
            if (parent.getChildCount() > 0) {
                if (position % itemNum == 0) {//第一个
                    outRect.left = itemSpaceLeft;
                    outRect.right = itemSpaceCenter / 2;
                } else if (position % itemNum == itemNum - 1) {
                    //最后一个
                    outRect.left = itemSpaceCenter / 2;
                    outRect.right = itemSpaceLeft;
                } else {
                    //中间部分
                    outRect.left = itemSpaceCenter / 2;
                    outRect.right = itemSpaceCenter / 2;
                }


            }
        }
    }

    /**
     * Gives each list item space pixels above it; the other sides are left unset.
     */
    public class SpacesItemDecoration2 extends RecyclerView.ItemDecoration {

        private int space;

        public SpacesItemDecoration2(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.top = space;
            outRect.top = space;
        }

    }
}
