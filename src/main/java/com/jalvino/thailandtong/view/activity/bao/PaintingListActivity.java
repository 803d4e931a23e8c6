/*
 * Shows a two-column staggered grid of paintings that loads month by month. onCreate makes the
 * status bar transparent, builds the list and its scroll listener, and requests the current month.
 * Each BaoManager success appends the month's data to baoListDataBeans, the list the adapter also
 * renders, and stores the date for the next request. The scroll listener requests that date once
 * the user reaches the end of what is loaded, with loadingMore keeping only one request in flight.
 * Grid item click events open a gallery built from the loaded data.
 */
package com.jalvino.thailandtong.view.activity.bao;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.config.event.BaoGridItemClickEvent;
import com.jalvino.thailandtong.model.bean.response.BaoBean;
import com.jalvino.thailandtong.model.bean.response.BaoListDataBean;
import com.jalvino.thailandtong.model.bean.response.BaoListResponse;
import com.jalvino.thailandtong.model.bean.response.DateBean;
import com.jalvino.thailandtong.presenter.scenic.BaoManager;
import com.jalvino.thailandtong.view.adapter.section.PaintingListAdapter;
import com.bratetra.basecomponet.bgabanner.BGABannerUtil;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class PaintingListActivity extends BaseActivity {

  RecyclerView rv_bao_list;

  StaggeredGridLayoutManager layoutManager;

  PaintingListAdapter paintingListAdapter;

  BaoManager manager;

  private ImageView mBackIv;
  private TextView mTitle;
  private List<BaoListDataBean> baoListDataBeans = new ArrayList<>();

  String cur_month;
  String loadmoreDate;
  Activity activity;

  /**
   * Position the last visible item must reach before the next month is requested; it is reset
   * after each load.
   */
  int startLoadMorePos = 10;
  /**
   * Starts true so scrolling cannot trigger a load before the first response arrives; the success
   * callback clears it.
   */
  boolean loadingMore = true;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    activity = this;

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      // 设置状态栏透明
      Window window = getWindow();
      //取消状态栏和导航栏的半透明
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
              | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
      // 预留出系统 View 的空间.
      window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
              | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
      // 设置状态栏的颜色
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
              | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
      window.setStatusBarColor(Color.TRANSPARENT);
    }
    // setSystemUiVisibility replaces all flags, so on M and above the LAYOUT_STABLE and
    // HIDE_NAVIGATION flags set just above are dropped and only light-status-bar plus fullscreen
    // layout remain.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      int flags = 0;
      boolean isDarkText = true;
      Window window = activity.getWindow();
      View decorView = window.getDecorView();
      if (isDarkText) {
        flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
      }
      boolean isTranslate = true;

      if (isTranslate) {
        flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        // 预留出系统 View 的空间.
        decorView.setSystemUiVisibility(flags);
        // 自己用代码绘制背景色块
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(isTranslate ? Color.TRANSPARENT : Color.WHITE);
      }
    }
    setContentView(R.layout.activity_painting_list);
    initView();
    initListener();
    //初始加载，传入的参数是当前年-月
    cur_month = new SimpleDateFormat("yyyy-MM").format(new Date());
    XLog.e("thisMonth", cur_month);
    getBaoList(cur_month);
  }

  private void initListener() {
    manager = new BaoManager(activity);
    manager.setiBaoList(new BaoManager.IBaoList() {
      @Override
      public void onSuccess(BaoListResponse baoListResponse) {
        List<BaoListDataBean> tmpBeans = null;
        try {
          // The response's date is kept as the argument for the next load; a null or empty value
          // stops further loads in the scroll listener.
          loadmoreDate = baoListResponse.getResult().getDate();
          // 把loadingMore值付给false，表示这次网络请求已完成，下次在此滑动到底部时可再次加载更多数据
          loadingMore = false;
          tmpBeans = baoListResponse.getResult().getData();
        } catch (Exception e) {
          e.printStackTrace();
        }
        // An empty or missing page changes neither the list nor the threshold.
        if (tmpBeans != null && tmpBeans.size() > 0 && baoListDataBeans != null) {
          baoListDataBeans.addAll(tmpBeans);
          paintingListAdapter.notifyDataSetChanged();
          // 滑动到已加载数据的末尾时开始加载更多
          try {
            // The threshold counts flattened BaoBean entries across all loaded months, e.g. months
            // of 30 and 28 entries give 58.
            startLoadMorePos = generateBaoList().size();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    });
  }

  private void initView() {
    mTitle = (TextView) findViewById(R.id.tv_title);
    mBackIv = (ImageView) findViewById(R.id.iv_exit);
    mTitle.setTextColor(activity.getResources().getColor(R.color.text_color_4f));
    mBackIv.setImageResource(R.mipmap.icon_back_black);
    mBackIv.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        finish();
      }
    });
    mTitle.setText("全部画作");
    initRecyclerView();
  }

  private void initRecyclerView() {
    rv_bao_list = (RecyclerView) findViewById(R.id.rv_bao_list);
    paintingListAdapter = new PaintingListAdapter(activity, baoListDataBeans);
    // 设置rv的item分割线
    rv_bao_list.addItemDecoration(new SpacesItemDecoration(BGABannerUtil.dp2px(activity, 5)));
    layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    rv_bao_list.setLayoutManager(layoutManager);
    rv_bao_list.setAdapter(paintingListAdapter);
    rv_bao_list.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // A staggered grid reports one last visible position per span, so with two spans this
        // holds two values.
        int[] lastVisibleItem = new int[layoutManager.getSpanCount()];
        layoutManager.findLastVisibleItemPositions(lastVisibleItem);
        int lastVisibleItemPosition = findMax(lastVisibleItem);
        // Checked only when the scroll state changes, not on every scrolled pixel.
        if (lastVisibleItemPosition >= startLoadMorePos) {
          // 如果loadingMore = false，表示上一次网络请求已完成,那么>>>可进行下一次网络请求
          if (!loadingMore) {
            if (baoListDataBeans != null && baoListDataBeans.size() > 0) {
              if (loadmoreDate != null && !loadmoreDate.equals("")) {
                  // Set before the request so further scroll events are ignored until onSuccess
                  // clears it.
                  loadingMore = true;
                  getBaoList(loadmoreDate);
              }
            }
          }
        }
      }

      @Override
      public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
      }
    });
  }

  /**
   * Assumes a non-empty array; e.g. [57, 58] returns 58.
   */
  private int findMax(int[] lastVisibleItem) {
    int max = lastVisibleItem[0];
    for (int value : lastVisibleItem) {
      if (value > max) {
        max = value;
      }
    }
    return max;
  }

  private void getBaoList(String date) {
    manager.getPaintingList_byMonth(date);
  }

  /**
   * Builds the gallery list with today's painting first, if it has been loaded, followed by the
   * clicked one. If the clicked item is today's, the same bean appears twice.
   */
  public void onEventMainThread(BaoGridItemClickEvent event) {
    BaoBean curBean = event.getBaoBean();
    List<BaoBean> beans = new ArrayList<>();
    String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    BaoBean bean = getFromSaveList(today);
    if (bean != null) {
      beans.add(bean);
    }
    if (curBean != null) {
      beans.add(curBean);
    }
    PaintingGalleryActivity.open(activity, curBean, beans);
  }

  /**
   * Returns the first loaded BaoBean whose current_day string equals the given date, or null when
   * none matches or the lookup throws.
   */
  private BaoBean getFromSaveList(String date) {
    BaoBean baoBean = null;
    List<BaoBean> beans = new ArrayList<>();
    try {
      beans = generateBaoList();
      if (beans != null) {
        for (int i = 0; i < beans.size(); i++) {
          BaoBean bean = beans.get(i);
          DateBean dateBean = bean.getDate();
          if (dateBean != null && dateBean.getCurrent_day() != null && dateBean.getCurrent_day().equals(date)) {
            return bean;
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return baoBean;
  }

  /**
   * Flattens each month's date_list into one list, skipping months whose list is null; it is
   * rebuilt from baoListDataBeans on every call.
   */
  private List<BaoBean> generateBaoList() {
    List<BaoBean> baoBeans = new ArrayList<>();
    if (baoListDataBeans != null) {
      for (int i = 0; i < baoListDataBeans.size(); i++) {
        BaoListDataBean baoListDataBean = baoListDataBeans.get(i);
        if (baoListDataBean.getDate_list() != null) {
          baoBeans.addAll(baoListDataBean.getDate_list());
        }
      }
    }
    return baoBeans;
  }

  /**
   * Every side of every item gets the same inset, so neighbouring cells end up two spaces apart
   * while the list edges get one.
   */
  public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpacesItemDecoration(int space) {
      this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                               RecyclerView.State state) {
      outRect.left = space;
      outRect.right = space;
      outRect.top = space;
      outRect.bottom = space;
    }
  }
}
