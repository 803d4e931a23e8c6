/*
 * Declares what a navigation picture view must support: showing and scaling, adding or removing a
 * Route, taking location updates with an in-area flag, and reporting new ScenicDetailBean data to
 * a registered listener.
 */
package com.jalvino.thailandtong.presenter.Interface.view;

import com.baidu.location.BDLocation;
import com.jalvino.thailandtong.model.bean.response.Route;
import com.jalvino.thailandtong.model.bean.response.ScenicDetailBean;

public interface INavigatePicture {
    void show();

    void bigger();

    void smaller();

    interface listener {
        void onDataUpdate(ScenicDetailBean bean);
    }

    void setListener(INavigatePicture.listener listener);

    int getMapType();

    boolean isInScenice();

    void removeRoute();

    void addRoute(Route mRoute);

    void locationChange(BDLocation location, boolean isInScenice);

    void cutSpots(int now);

    void dealVisibleSpots(Route mRoute);
}
