/*
 * Runs two independent asynchronous requests through the shared LiteHttpUtils instance, each
 * reporting to its own listener: getFirstEnterInfo reports to IMuseumIndex, and getCityInfo
 * reports to IGetData. While offline, neither method sends anything or calls back. IMuseumIndex
 * has only onSuccess, so a failed home request reaches it as null. getCityInfo splits success from
 * failure itself, using the answer's error code.
 */
package com.jalvino.thailandtong.presenter.scenic;

import android.app.Activity;

import com.bratetra.basecomponet.common.bean.request.BaseRequestBean;
import com.bratetra.basecomponet.common.bean.response.CityInfoBean;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.jalvino.thailandtong.model.bean.request.CityInfoRequest;
import com.jalvino.thailandtong.model.bean.response.MuseumListResponse;
import com.jalvino.thailandtong.presenter.Interface.IGetData;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.response.Response;

/**
 * The museum home (area name and museum categories) and the lookup of a city by its name.
 */
public class CityManager {

    private Activity activity;
    private IGetData iGetData;
    private IMuseumIndex museumIndex;

    public CityManager(Activity activity) {
        this.activity = activity;
    }

    //博物馆首页：地区与分类
    public void getFirstEnterInfo() {
        if (NetUtils.isConnected()) {
            // The home request carries only the base request fields.
            JsonAbsRequest<MuseumListResponse> indexRequest = new JsonAbsRequest<MuseumListResponse>(APIURL.URL_MUSEUM_INDEX(), new BaseRequestBean()) {
            };
            indexRequest.setHttpListener(new HttpListener<MuseumListResponse>() {
                @Override
                public void onSuccess(MuseumListResponse museumListResponse, Response<MuseumListResponse> response) {
                    super.onSuccess(museumListResponse, response);
                    // The listener may be null, in which case the answer is dropped.
                    if (museumIndex != null) {
                        museumIndex.onSuccess(museumListResponse);
                    }
                }

                @Override
                public void onFailure(HttpException e, Response<MuseumListResponse> response) {
                    super.onFailure(e, response);
                    if (museumIndex != null) {
                        // A network or parse failure arrives as a null answer, the only failure
                        // signal this interface has.
                        museumIndex.onSuccess(null);
                    }
                }
            });
            LiteHttpUtils.getInstance().executeAsync(indexRequest);
        }
    }

    //按城市名获取城市 id
    public void getCityInfo(String cityName) {
        if (NetUtils.isConnected()) {
            JsonAbsRequest<CityInfoBean> cityRequest = new JsonAbsRequest<CityInfoBean>(APIURL.URL_CITY_INFO(), new CityInfoRequest(cityName)) {
            };
            cityRequest.setHttpListener(new HttpListener<CityInfoBean>() {
                @Override
                public void onSuccess(CityInfoBean cityInfoBean, Response<CityInfoBean> response) {
                    super.onSuccess(cityInfoBean, response);
                    // Without a listener nothing below has anyone to report to, so the answer is
                    // dropped.
                    if (iGetData == null) {
                        return;
                    }
                    // Success needs errorCode to be exactly "1" and result to be non-null.
                    // "1".equals also copes with a null errorCode, which lands in the else branch.
                    // For example, errorCode "0" with a result still goes to onFailed.
                    if ("1".equals(cityInfoBean.getErrorCode()) && cityInfoBean.getResult() != null) {
                        iGetData.onSuccess(cityInfoBean);
                    } else {
                        // The server's message is passed on as is, even if it is null.
                        iGetData.onFailed(cityInfoBean.getErrorMsg());
                    }
                }

                @Override
                public void onFailure(HttpException e, Response<CityInfoBean> response) {
                    super.onFailure(e, response);
                    if (iGetData != null) {
                        // The exception message can be null; onFailed receives it as given.
                        iGetData.onFailed(e.getMessage());
                    }
                }
            });
            LiteHttpUtils.getInstance().executeAsync(cityRequest);
        }
    }

    public void setiGetData(IGetData iGetData) {
        this.iGetData = iGetData;
    }

    public void setMuseumIndex(IMuseumIndex museumIndex) {
        this.museumIndex = museumIndex;
    }

    /**
     * Carries both success and failure: a null response means the home request failed.
     */
    public interface IMuseumIndex {
        void onSuccess(MuseumListResponse response);
    }
}
