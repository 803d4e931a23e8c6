/*
 * Builds the destination picker from three sources: the fixed zone labels, the city saved as the
 * user's location, and a name typed into the search field that CityManager looks up. Each
 * successful choice is posted on the default EventBus before the activity finishes, so the
 * listening list screen gets it as this one closes. A failed or empty lookup only shows a toast
 * and leaves the screen open.
 */
package com.jalvino.thailandtong.view.activity.museum;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvino.thailandtong.R;
import com.jalvino.thailandtong.config.event.CitySelectEvent;
import com.jalvino.thailandtong.model.bean.response.ZoneSelectEvent;
import com.jalvino.thailandtong.presenter.Interface.IGetData;
import com.jalvino.thailandtong.presenter.scenic.CityManager;
import com.bratetra.basecomponet.common.bean.response.CityInfoBean;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.bratetra.basecomponet.common.view.activity.BaseActivity;

import de.greenrobot.event.EventBus;

/**
 * Destination picker of the museum and exhibition lists. A zone pick posts ZoneSelectEvent; the
 * located city or a city found by name posts CitySelectEvent. Either closes the screen.
 */
public class SearchMuseumActivity extends BaseActivity {

    /**
     * The zone names MuseumListActivity and ExhibitionActivity map to area ids 1, 2 and 3.
     */
    private static final String[] ZONES = {"全球", "国内", "国外/港澳台"};

    /**
     * Kept so the anonymous listeners have this activity as the context for toasts and for
     * CityManager.
     */
    private Activity activity;
    private EditText et_city;
    private CityManager cityManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.activity_search_museum);

        // Shown only when the caller passes an area name; otherwise the label keeps the visibility
        // the layout gives it.
        String areaname = getIntent().getStringExtra("areaname");
        if (areaname != null) {
            TextView tv_current_area = (TextView) findViewById(R.id.tv_current_area);
            tv_current_area.setText(getString(R.string.museum_current_area, areaname));
            tv_current_area.setVisibility(View.VISIBLE);
        }

        // Ordered to match ZONES and of the same length, so index 0 binds the first label, 1 the
        // second and 2 the third.
        int[] zoneViews = {R.id.tv_zone_all, R.id.tv_zone_inland, R.id.tv_zone_abroad};
        for (int i = 0; i < ZONES.length; i++) {
            // A final copy per iteration, so each listener posts its own label; the second view,
            // for example, posts ZONES[1].
            final String zone = ZONES[i];
            TextView tv_zone = (TextView) findViewById(zoneViews[i]);
            tv_zone.setText(zone);
            tv_zone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event carries the zone's label text itself, not its index.
                    EventBus.getDefault().post(new ZoneSelectEvent(zone));
                    finish();
                }
            });
        }

        // The located-city row appears only when a location name is saved; the saved id is read
        // later, at tap time.
        final String cityName = SharedPreference.getLocationCityName();
        if (!TextUtils.isEmpty(cityName)) {
            TextView tv_location_city = (TextView) findViewById(R.id.tv_location_city);
            tv_location_city.setText(getString(R.string.museum_located_city, cityName));
            tv_location_city.setVisibility(View.VISIBLE);
            tv_location_city.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CityInfoBean.CityBean cityBean = new CityInfoBean.CityBean();
                    // Concatenation with "" turns the saved id into the string that setId takes.
                    cityBean.setId(SharedPreference.getLocationCityId() + "");
                    cityBean.setName(cityName);
                    // Both flags are true here, while the search result below posts false, true.
                    EventBus.getDefault().post(new CitySelectEvent(cityBean, true, true));
                    finish();
                }
            });
        }

        cityManager = new CityManager(activity);
        // Registered in onCreate, before the search button can call getCityInfo, so every lookup
        // result arrives here.
        cityManager.setiGetData(new IGetData() {
            @Override
            public void onSuccess(Object data) {
                CityInfoBean cityInfoBean = (CityInfoBean) data;
                // A response without a result gets the same not-found toast as a failed request,
                // and the screen stays open for another try.
                if (cityInfoBean != null && cityInfoBean.getResult() != null) {
                    EventBus.getDefault().post(new CitySelectEvent(cityInfoBean.getResult(), false, true));
                    finish();
                } else {
                    ToastUtil.showLongToast(activity, R.string.museum_city_not_found);
                }
            }

            @Override
            public void onFailed(Object msg) {
                ToastUtil.showLongToast(activity, R.string.museum_city_not_found);
            }
        });
        et_city = (EditText) findViewById(R.id.et_city);
        findViewById(R.id.btn_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace is trimmed, and a blank name sends no request.
                String name = et_city.getText().toString().trim();
                if (!TextUtils.isEmpty(name)) {
                    cityManager.getCityInfo(name);
                }
            }
        });
    }
}
