/*
 * Tests BaoManager, ExhibitionManager, CityManager and MuseumManager against the stub server,
 * whose painting dates are counted back from today. Each test wires a manager callback into got
 * and reads results with NetTest.answer. Assertions compare names() strings, item counts,
 * pagination and page counters, and then what the callbacks get after stopServer.
 */
package com.jalvino.thailandtong.presenter.scenic;

import static org.junit.Assert.*;

import com.bratetra.basecomponet.common.bean.response.CityInfoBean;
import com.jalvino.thailandtong.NetTest;
import com.jalvino.thailandtong.model.bean.response.*;
import com.jalvino.thailandtong.presenter.Interface.IGetData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScenicManagersTest extends NetTest {

    /**
     * Read once so that every day() value in a run refers to the same date.
     */
    private static final LocalDate TODAY = LocalDate.now();

    /**
     * Gives the ISO date ago days before TODAY. For example, day(1) is yesterday as "yyyy-MM-dd".
     */
    private static String day(int ago) {
        return TODAY.minusDays(ago).toString();
    }

    /** Each bean's day, museum name or exhibition tag. */
    private static String names(List<?> items) {
        // Appends a leading space per item and trims at the end, so items are joined by single
        // spaces. Any type other than ScenicBean or BaoBean is cast to the exhibition item type.
        StringBuilder sb = new StringBuilder();
        for (Object o : items) {
            sb.append(' ').append(o instanceof ScenicBean ? ((ScenicBean) o).getName() : o instanceof BaoBean
                    ? ((BaoBean) o).getDate().getCurrent_day() : ((ExhibitionMsgResponse.Result.ZhanlanListTypeBean.ResultBean.ItemsBean) o).getTag());
        }
        return sb.toString().trim();
    }

    @Test
    public void paintingsComeByMonthAndByDay() {
        BaoManager m = new BaoManager(activity);
        m.setiBaoList(got::add);
        int count = 0;
        // Starts with the current "yyyy-MM" month and asks for each month in turn. The date in
        // each answer names the earlier month to ask next, and the loop stops when that date is
        // empty.
        for (String month = day(0).substring(0, 7); !month.isEmpty(); ) {
            String asked = month;
            BaoListResponse.Result r = this.<BaoListResponse>answer(() -> m.getPaintingList_byMonth(asked)).getResult();
            List<BaoBean> beans = r.getData().get(0).getDate_list();
            // Every painting's day must lie in the month that was asked for.
            assertTrue(names(beans).matches("(" + asked + "-\\d\\d ?)+"));
            assertTrue(r.getDate().compareTo(asked) < 0);
            count += beans.size();
            month = r.getDate();
        }
        // All months together hold 14 paintings.
        assertEquals(14, count);
        // Records the date, followed by ": " and the names only when a list came back, so a failed
        // call records the date alone.
        m.setiBaoBeanList((list, date) -> got.add(date + (list == null ? "" : ": " + names(list.getResult().getData()))));
        // 44 characters is 10 for the date, 2 for ": ", and three 10-character dates with 2
        // spaces. This keeps the first three days and drops any later ones.
        assertEquals(day(1) + ": " + day(1) + " " + day(2) + " " + day(3), answer(() -> m.getPaintingList_byDate(day(1), "pre", day(0))).toString().substring(0, 44));
        // "next" from day(2) lists day(2), day(1) and day(0).
        assertEquals(day(2) + ": " + day(2) + " " + day(1) + " " + day(0), answer(() -> m.getPaintingList_byDate(day(2), "next", day(3))));
        stopServer();
        // With the server stopped, the list is null, so only the date comes back.
        assertEquals(day(0), answer(() -> m.getPaintingList_byDate(day(0), "pre", day(1))));
    }

    @Test
    public void exhibitionsArePagedAndFilteredByAreaAndType() {
        ExhibitionManager m = new ExhibitionManager(activity);
        m.setExhibitionMsg(got::add);
        ExhibitionMsgResponse.Result r = this.<ExhibitionMsgResponse>answer(() -> m.getExbitionMsg("1", "0", "0", 1)).getResult();
        List<ExhibitionTypeBean> types = r.getZhanlan_type().getResult().getItems();
        // Joins the area name, the count of exhibition types, the first type's title, the item
        // count on page 1, the total pages and the page counter after the call.
        assertEquals("全球 5 全部 10 2 2", r.getArea().getResult().getArea_name() + " " + types.size() + " " + types.get(0).getTitle() + " "
                + r.getZhanlan_list_type().getResult().getItems().size() + " " + r.getZhanlan_list_type().getResult().getPagination().getTotal_pages() + " " + m.getPage_fromme());
        r = this.<ExhibitionMsgResponse>answer(() -> m.getExbitionMsg("1", "0", "0", 2)).getResult();
        // Page 2 holds the last 4 items, and the page counter then reads -1.
        assertEquals("4 -1", r.getZhanlan_list_type().getResult().getItems().size() + " " + m.getPage_fromme());
        r = this.<ExhibitionMsgResponse>answer(() -> m.getExbitionMsg("110100", "4", "1", 1)).getResult();
        assertEquals("北京 临展 临展", r.getArea().getResult().getArea_name() + " " + names(r.getZhanlan_list_type().getResult().getItems()));
        stopServer();
        // With the server stopped, the test only waits for isLoading() to turn false; until fails
        // if it does not within 10 s.
        m.getExbitionMsg("1", "0", "0", 1);
        until(() -> !m.isLoading());
    }

    @Test
    public void museumIndexAndCityLookUp() {
        CityManager m = new CityManager(activity);
        m.setMuseumIndex(got::add);
        MuseumListResponse.Result r = this.<MuseumListResponse>answer(m::getFirstEnterInfo).getResult();
        List<MuseumCateBean.ResultBean.ItemsBean> cates = r.getMuseum_cate().getResult().getItems();
        assertEquals("全球 0 全部 5", r.getArea().getResult().getArea_name() + " " + cates.get(0).getId() + " " + cates.get(0).getName() + " " + cates.size());
        // A success is recorded as the city id, and a failure as "failed " followed by its
        // message.
        m.setiGetData(new IGetData() {
            @Override
            public void onSuccess(Object data) {
                got.add(((CityInfoBean) data).getResult().getId());
            }

            @Override
            public void onFailed(Object msg) {
                got.add("failed " + msg);
            }
        });
        assertEquals("110100", answer(() -> m.getCityInfo("北京市")));
        assertEquals("failed 未找到该城市", answer(() -> m.getCityInfo("火星")));
        stopServer();
        // With the server stopped, the failure message starts with the name of
        // java.net.ConnectException.
        assertTrue(this.<String>answer(() -> m.getCityInfo("北京")).startsWith("failed java.net.ConnectException"));
    }

    @Test
    public void museumsArePagedNearestFirstAndFiltered() {
        // Stores a location in the "smy" preferences before the manager is built; commit writes it
        // at once. The first list below comes back ordered nearest first.
        activity.getSharedPreferences("smy", 0).edit().putFloat("location_lat", 39.91f).putFloat("location_lng", 116.40f).commit();
        MuseumManager m = new MuseumManager(activity, 0);
        m.setiMuseumList(got::add);
        MuseumListResponse.Result r = this.<MuseumListResponse>answer(() -> m.getNewMuseumList("1", "0", "0")).getResult();
        assertEquals("中国国家博物馆 故宫博物院 中国美术馆 10 2", names(r.getMuseum_list_by_distance().getResult().getItems()) + " "
                + r.getMuseum_list_by_global_promote().getResult().getItems().size() + " " + r.getMuseum_list_by_global_promote().getResult().getPagination().getTotal_pages());
        // The follow-up call returns no distance items and 5 promoted items, and it leaves the
        // page counter at 3.
        r = this.<MuseumListResponse>answer(() -> m.getMuseumList(null, false)).getResult();
        assertEquals("0 5 3", r.getMuseum_list_by_distance().getResult().getItems().size() + " "
                + r.getMuseum_list_by_global_promote().getResult().getItems().size() + " " + m.getPage_fromme());
        // Reset to 1 so the filtered request starts again from the first page.
        m.setPage_fromme(1);
        r = this.<MuseumListResponse>answer(() -> m.getNewMuseumList("3", "0", "3")).getResult();
        assertEquals("香港艺术馆 卢浮宫博物馆 大都会艺术博物馆", names(r.getMuseum_list_by_global_promote().getResult().getItems()));
        stopServer();
        // With the server stopped, the museum list callback receives null.
        assertNull(answer(() -> m.getNewMuseumList("1", "0", "0")));
    }
}
