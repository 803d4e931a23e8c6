/*
 * Exercises the exhibition list: the type strip filter, the big and small row layouts, paging to
 * the end, opening an exhibition, and reloading on destination picks and swipe-to-refresh. `setUp`
 * builds the activity against the test server and settles the first page. Some of the screen's
 * loads are delayed by one second, so `later` advances the main looper by that much before
 * settling. Destination picks arrive as EventBus events, and `post` returns the area shown plus
 * the row count.
 */
package com.jalvino.thailandtong.view.activity.exhibition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bratetra.basecomponet.common.bean.response.CityInfoBean;
import com.jalvino.thailandtong.MyApplication;
import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.TestSupport;
import com.jalvino.thailandtong.config.event.CitySelectEvent;
import com.jalvino.thailandtong.model.bean.response.ZoneSelectEvent;
import com.jalvino.thailandtong.view.Rows;
import com.jalvino.thailandtong.view.activity.museum.SearchMuseumActivity;
import com.jalvino.thailandtong.view.activity.museum.ShowActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.List;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class ExhibitionActivityTest {

    private ExhibitionActivity activity;
    private RecyclerView list;
    private RecyclerView types;

    @Before
    public void setUp() {
        TestSupport.server();
        activity = Robolectric.buildActivity(ExhibitionActivity.class).setup().get();
        list = activity.findViewById(R.id.rv_exhibition_list);
        types = activity.findViewById(R.id.rv_exhibiton_type);
        TestSupport.settle();
    }

    /** Runs the screen's loads delayed by 1 s, then lets the answers arrive. */
    private int later() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        TestSupport.settle();
        return list.getAdapter().getItemCount();
    }

    /**
     * Starts from the top so the smooth scroll actually travels to the last row. It then runs two
     * delayed rounds and returns the row count after the second.
     */
    private int scrollToEnd() {
        list.scrollToPosition(0);
        TestSupport.settle(100);
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        later();
        return later();
    }

    /**
     * Returns null-safe results only for laid-out positions; a row off screen has no holder and
     * throws here.
     */
    private View shown(RecyclerView view, int position) {
        return view.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks a type, which alone shows its bottom line. */
    private void pickType(int position) {
        // Only the first five type cells are checked, which matches the five types the strip
        // lists.
        shown(types, position).findViewById(R.id.ll_item_exhibition).performClick();
        TestSupport.settle();
        for (int i = 0; i < 5; i++) {
            assertEquals(i == position, shown(types, i).findViewById(R.id.rl_bottom_line).isShown());
        }
    }

    /** Posts a pick of the destination picker: the area then shown and the count of rows. */
    private String post(Object event) {
        EventBus.getDefault().post(event);
        TestSupport.settle();
        return ((TextView) activity.findViewById(R.id.tv_destination)).getText() + " " + list.getAdapter().getItemCount();
    }

    /** The height of the image frame of the row made for a position: big or small. */
    private int frame(int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        View row = adapter.createViewHolder(list, adapter.getItemViewType(position)).itemView;
        return ((View) row.findViewById(R.id.iv_img).getParent()).getLayoutParams().height;
    }

    @Test
    public void listPagesToTheEndAndATapOpensTheExhibition() {
        assertEquals("全部 临展 常设 特展 巡展", Rows.text(types));
        pickType(0);
        List<String> rows = Rows.of(list);
        assertTrue(rows.get(0), rows.get(0).matches("临展 紫禁城与凡尔赛宫 故宫博物院 [-\\d]{10}至[-\\d]{10}"));
        assertEquals("古代中国陈列 中国国家博物馆 常设", rows.get(1));
        assertTrue(shown(list, 0).findViewById(R.id.v_layer).isShown() && !shown(list, 1).findViewById(R.id.v_layer).isShown());
        // Positions 0 and 4 are big and 1 to 3 are small, so every fourth row is big.
        assertEquals("180 80 80 80 180", frame(0) + " " + frame(1) + " " + frame(2) + " " + frame(3) + " " + frame(4));

        // Paging stops at 14 rows. A second scroll to the end adds none, so there is no further
        // page.
        assertEquals(14, scrollToEnd());
        assertEquals("罗塞塔石碑与古埃及 大英博物馆 常设", Rows.of(list).get(13));
        assertEquals(14, scrollToEnd());
        shown(list, 12).findViewById(R.id.ll_item).performClick();
        Intent show = shadowOf(activity).getNextStartedActivity();
        // Row 12 carries exhibition id "13", which is passed as the "id" extra.
        assertEquals(ShowActivity.class.getName() + " 13", show.getComponent().getClassName() + " " + show.getStringExtra("id"));
    }

    @Test
    public void aTypeFiltersAndAnEmptyFirstPageShowsTheEmptyView() {
        pickType(1);
        // Type 1 (临展) keeps only temporary exhibitions, four of them.
        assertTrue(Rows.of(list).toString().matches("\\[临展 紫禁城.*, 临展 京城.*, 临展 江南.*, 临展 六朝风采 [^,]*]"));
        CityInfoBean.CityBean paris = new CityInfoBean.CityBean();
        paris.setName("巴黎");
        // Paris with the 临展 filter has no rows, so the empty view replaces the list.
        assertEquals("巴黎 0", post(new CitySelectEvent(paris, false, true)));
        assertTrue(activity.findViewById(R.id.rl_nothing).isShown() && !list.isShown());
        // Switching back to all types in Paris shows its one permanent exhibition, and the list
        // returns.
        pickType(0);
        assertEquals("[蒙娜丽莎与文艺复兴 卢浮宫博物馆 常设]", Rows.of(list).toString());
        assertTrue(list.isShown() && !activity.findViewById(R.id.rl_nothing).isShown());
    }

    @Test
    public void theLocatedCityThatTheServerDoesNotFindShowsItsStoredCity() {
        // The located city's name is unknown to the server, so the list loads for the stored city
        // id 320100, while the picked name is still shown.
        MyApplication.locationCityId = 0;
        RuntimeEnvironment.getApplication().getSharedPreferences("smy", 0).edit().putInt("location_city_id", 320100).commit();
        CityInfoBean.CityBean city = new CityInfoBean.CityBean();
        city.setName("金陵");
        assertEquals("金陵 1", post(new CitySelectEvent(city, true, true)));
        assertTrue(Rows.of(list).get(0).startsWith("临展 六朝风采 南京博物院"));
        assertFalse(activity.mDialogUtil.isShowing());
    }

    @Test
    public void thePickerAndSwipeToRefreshReloadFromPageOne() throws Exception {
        activity.findViewById(R.id.ll_destination).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchMuseumActivity.class.getName() + " 全球",
                picker.getComponent().getClassName() + " " + picker.getStringExtra("areaname"));
        scrollToEnd();
        // The zone pick reloads from page one (10 rows), and paging then reaches 11.
        assertEquals("国内 10", post(new ZoneSelectEvent("国内")));
        assertEquals(11, scrollToEnd());

        list.scrollToPosition(0);
        TestSupport.settle(100);
        ViewGroup swipe = activity.findViewById(R.id.sw_refreshlayout);
        // Drags from y=100 to y=880 in 20-pixel steps: DOWN at 100, MOVE up to 860, and UP at 880.
        for (int y = 100; y < 900; y += 20) {
            int action = y == 100 ? MotionEvent.ACTION_DOWN : y < 880 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            swipe.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 100, y, 0));
        }
        // The spinner's animation ends on a drawn frame, which this host does not draw.
        Method end = View.class.getDeclaredMethod("onAnimationEnd");
        end.setAccessible(true);
        end.invoke(swipe.getChildAt(1));
        // The refresh reloads page one, so the count drops back from 11 to 10.
        assertEquals(10, later());
    }
}
