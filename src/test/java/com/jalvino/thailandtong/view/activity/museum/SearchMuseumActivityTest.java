/*
 * Covers the area picker: it lists zones and the stored located city, posts the chosen zone or
 * city on EventBus, and finishes. The test object registers itself before the activity is built,
 * and its two `onEvent` handlers record the last pick as text. `pick` taps a view and returns that
 * text with whether the activity is finishing.
 */
package com.jalvino.thailandtong.view.activity.museum;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.TestSupport;
import com.jalvino.thailandtong.config.event.CitySelectEvent;
import com.jalvino.thailandtong.model.bean.response.ZoneSelectEvent;
import com.jalvino.thailandtong.view.Rows;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

@RunWith(RobolectricTestRunner.class)
public class SearchMuseumActivityTest {

    private SearchMuseumActivity activity;
    private String picked;

    /**
     * The stored city id 610100 is what the located-city pick reports; `city` may be null to hide
     * that row.
     */
    private void open(String city) {
        TestSupport.server();
        RuntimeEnvironment.getApplication().getSharedPreferences("smy", 0).edit()
                .putString("location_city_name", city).putInt("location_city_id", 610100).commit();
        EventBus.getDefault().register(this);
        activity = Robolectric.buildActivity(SearchMuseumActivity.class, new Intent().putExtra("areaname", "全球")).setup().get();
    }

    @After
    public void tearDown() {
        // The default bus outlives the test, so each registered test instance must be removed.
        EventBus.getDefault().unregister(this);
    }

    public void onEvent(ZoneSelectEvent event) {
        picked = event.getSelectZone();
    }

    /**
     * Records the id, the name, and the fromLocate and fromCity flags of the picked city.
     */
    public void onEvent(CitySelectEvent event) {
        picked = event.getCityBean().getId() + " " + event.getCityBean().getName() + " " + event.isFromLocate()
                + " " + event.isFromCity();
    }

    private String pick(int id) {
        activity.findViewById(id).performClick();
        TestSupport.settle();
        return picked + " " + activity.isFinishing();
    }

    @Test
    public void listsTheZonesAndTheLocatedCityAndPostsAPick() {
        open("西安");
        // Reads every text on the screen and drops everything up to the last "搜索 ", leaving the
        // area list.
        assertEquals("当前：全球 全球 国内 国外/港澳台 定位城市：西安", Rows.text(activity.findViewById(R.id.tv_current_area).getRootView())
                .replaceAll(".*搜索 ", ""));
        // The located city is posted as located and from a city, and the screen closes.
        assertEquals("610100 西安 true true true", pick(R.id.tv_location_city));
        assertEquals("国外/港澳台 true", pick(R.id.tv_zone_abroad));
    }

    @Test
    public void looksACityUpByName() {
        open(null);
        ((TextView) activity.findViewById(R.id.et_city)).setText("火星");
        // An unknown name posts nothing and keeps the screen open; only a toast reports the miss.
        assertEquals("null false", pick(R.id.btn_search));
        assertEquals("未找到该城市", ShadowToast.getTextOfLatestToast());
        assertTrue(!activity.findViewById(R.id.tv_location_city).isShown());
        ((EditText) activity.findViewById(R.id.et_city)).setText("巴黎");
        // A searched city is posted with fromLocate false.
        assertEquals("250100 巴黎 false true true", pick(R.id.btn_search));
    }
}
