/*
 * Exercises the museum list: the area label, the category strip and popup grid, footer paging,
 * pull to refresh, nearby ordering, and reloads after destination picks. `open` writes the stored
 * location into the "smy" preferences before building the activity, because the screen reads them
 * when it starts. The list's rows include a pull header and a footer, and `rows` strips both when
 * counting. Checked category and grid texts are recognised by their green text colour.
 */
package com.jalvino.thailandtong.view.activity.museum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bratetra.basecomponet.common.bean.response.CityInfoBean;
import com.bratetra.basecomponet.common.view.widget.listView.XListView;
import com.jalvino.thailandtong.MyApplication;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.TestSupport;
import com.jalvino.thailandtong.config.event.CitySelectEvent;
import com.jalvino.thailandtong.model.bean.response.ZoneSelectEvent;
import com.jalvino.thailandtong.view.Rows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class MuseumListActivityTest {

    private MuseumListActivity activity;
    private XListView list;
    private RecyclerView strip;

    /**
     * A location of 0, 0 makes the screen report a failed location and recommend museums; `city`
     * may be null.
     */
    private void open(float lat, float lng, String city) {
        TestSupport.server();
        RuntimeEnvironment.getApplication().getSharedPreferences("smy", 0).edit().putFloat("location_lat", lat)
                .putFloat("location_lng", lng).putString("location_city_name", city).commit();
        activity = Robolectric.buildActivity(MuseumListActivity.class).setup().get();
        list = activity.findViewById(R.id.xlistview);
        strip = activity.findViewById(R.id.rv_museum_type);
        TestSupport.settle();
    }

    /** The count of rows shown (the pull header and the footer left out), then the given ones. */
    private String rows(int... which) {
        List<String> rows = Rows.of(list);
        String text = rows.size() - 2 + "";
        for (int i : which) {
            text += " " + rows.get(i + 1);
        }
        return text;
    }

    private void act(View view) {
        view.performClick();
        TestSupport.settle();
    }

    private String post(Object event) {
        EventBus.getDefault().post(event);
        TestSupport.settle();
        return shown(list.getRootView(), R.id.tv_destination);
    }

    /** The text of a view; "*" marks the checked colour. */
    private String shown(View view, int id) {
        TextView text = view.findViewById(id);
        // 0xFF34CE7B is compared as the checked colour; a match appends "*".
        return text.getText() + (text.getCurrentTextColor() == 0xFF34CE7B ? "*" : "");
    }

    private String category(int position) {
        return shown(strip.getChildAt(position), R.id.tv_type_name);
    }

    @Test
    public void listShowsAreaCategoriesAndPagesUntilTheLastPage() {
        open(0, 0, null);
        assertEquals("全球 全部* 综合类", shown(list.getRootView(), R.id.tv_destination) + " " + category(0) + " " + category(1));
        String rows = rows(0, 1);
        assertEquals("11 定位失败，为您推荐以下博物馆 历史类 故宫博物院 北京市东城区景山前街4号", rows);
        // Tapping the footer loads the next page (11 to 16 rows). A second tap adds nothing and
        // leaves the footer's no-more text.
        act(list.getmFooterView());
        assertEquals("16 艺术类 大都会艺术博物馆 美国纽约第五大道1000号 没有更多数据", rows(15, 16)); // 16: the footer
        act(list.getmFooterView());
        assertEquals("16", rows());

        // One drag: DOWN at y=10, MOVE at 210 and UP at 410, 200 pixels each step.
        for (int y = 10; y <= 410; y += 200) { // pull to refresh
            int action = y == 10 ? MotionEvent.ACTION_DOWN : y == 210 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            list.onTouchEvent(MotionEvent.obtain(0, 0, action, 50, y, 0));
        }
        TestSupport.settle();
        // The refresh goes back to page one: the same first rows, 11 shown, and the footer offers
        // more again.
        assertEquals(rows + " 点击加载更多", rows(0, 1, 11));
    }

    @Test
    public void nearbyMuseumsComeFirst() {
        // Coordinates next to 故宫博物院 put it first at distance 0.0km, and it also appears again at
        // row 3.
        open(39.916f, 116.397f, null);
        assertEquals("13 历史类 故宫博物院 北京市东城区景山前街4号 距您0.0km 历史类 故宫博物院 北京市东城区景山前街4号", rows(0, 3));
    }

    @Test
    public void categoryStripAndPopupSelectACategory() {
        open(0, 0, null);
        // Strip child 2 is 历史类. Picking it moves the check from 全部 and reloads with 4 rows.
        act(strip.getChildAt(2).findViewById(R.id.ll_the_layout));
        assertEquals("全部 历史类*", category(0) + " " + category(2));
        assertEquals("4 附近暂无博物馆，为您推荐以下博物馆 历史类 秦始皇帝陵博物院 西安市临潼区秦陵北路", rows(0, 3));

        act(activity.findViewById(R.id.rl_xiahang));
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView grid = popup.getContentView().findViewById(R.id.rv_select_type);
        // The popup's grid is never laid out by the host, so it is measured and laid out by hand
        // before its children are read.
        grid.measure(720, 1000);
        grid.layout(0, 0, 720, 1000);
        assertEquals("综合类 历史类*", shown(grid.getChildAt(1), R.id.tv_type) + " " + shown(grid.getChildAt(2), R.id.tv_type));
        act(grid.getChildAt(4).findViewById(R.id.ll_museum_type));
        // A grid pick closes the popup and moves the strip's check to the same category.
        assertEquals("false 历史类 自然科技类*", popup.isShowing() + " " + category(2) + " " + category(4));
        assertEquals("3 自然科技类 上海科技馆 上海市浦东新区世纪大道2000号", rows(2));
    }

    @Test
    public void destinationAndSearchOpenThePickerAndAPickReloads() {
        open(0, 0, "南京");
        // Both the destination row and the search bar open the area picker with the current area
        // 全球.
        for (int id : new int[] {R.id.ll_destination, R.id.rl_search}) {
            act(activity.findViewById(id));
            Intent picker = shadowOf(activity).getNextStartedActivity();
            assertEquals(SearchMuseumActivity.class.getName(), picker.getComponent().getClassName());
            assertEquals("全球", picker.getStringExtra("areaname"));
        }
        assertEquals("国外/港澳台 5", post(new ZoneSelectEvent("国外/港澳台")) + " " + rows());
        CityInfoBean.CityBean xian = new CityInfoBean.CityBean();
        xian.setId("610100");
        xian.setName("西安");
        assertEquals("西安 3 历史类 秦始皇帝陵博物院 西安市临潼区秦陵北路", post(new CitySelectEvent(xian, false, true)) + " " + rows(2));
        // Cleared so the 南京 zone pick can be seen setting it to 320100.
        MyApplication.locationCityId = 0;
        assertEquals("南京 2 综合类 南京博物院 南京市玄武区中山东路321号", post(new ZoneSelectEvent("南京")) + " " + rows(1));
        assertEquals(320100, MyApplication.locationCityId);
        MyApplication.locationCityId = 0;
        CityInfoBean.CityBean located = new CityInfoBean.CityBean();
        located.setId("610100");
        // A located city whose name the server does not know still shows that name, with the two
        // rows it loads.
        located.setName("长安"); // a name that the server does not know
        assertEquals("长安 2", post(new CitySelectEvent(located, true, true)) + " " + rows());
        assertFalse(activity.mDialogUtil.isShowing());
    }
}
