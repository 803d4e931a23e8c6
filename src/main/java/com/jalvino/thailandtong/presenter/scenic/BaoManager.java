/*
 * Each method builds a PaintingListRequest, sends it asynchronously through the shared
 * LiteHttpUtils instance, and reports the parsed answer to the listener set for that kind of
 * request. A call made while offline returns at once and no callback ever follows. Listeners are
 * read only when the answer arrives, so they must be set by then. The month and date requests
 * differ on failure: a month failure is only logged, while a date failure reaches IBaoBeanList as
 * a null answer.
 */
package com.jalvino.thailandtong.presenter.scenic;

import android.app.Activity;

import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.jalvino.thailandtong.model.bean.request.PaintingListRequest;
import com.jalvino.thailandtong.model.bean.response.BaoBeanListResponse;
import com.jalvino.thailandtong.model.bean.response.BaoListResponse;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.response.Response;

/**
 * Fetches the daily paintings: those of a month (grouped by day, with the month to load next), or
 * those around a day. Nothing is sent while NetUtils reports no connection.
 */
public class BaoManager {

    private Activity activity;
    /**
     * Listener for the month request. It may stay null, in which case month answers are dropped.
     */
    private IBaoList iBaoList;
    private IBaoBeanList iBaoBeanList;

    public BaoManager(Activity activity) {
        this.activity = activity;
    }

    //按月获取画作，date 为 yyyy-MM
    public void getPaintingList_byMonth(String date) {
        if (NetUtils.isConnected()) {
            // Only the month is sent; type and curDay stay null for this request.
            PaintingListRequest request = new PaintingListRequest(date, null, null);
            // The empty braces make an anonymous subclass, so BaoListResponse is recorded in its
            // generic superclass. The request reads that type there to know what to parse the JSON
            // into.
            JsonAbsRequest<BaoListResponse> baoRequest = new JsonAbsRequest<BaoListResponse>(APIURL.URL_PAINTING_MONTH(), request) {
            };
            baoRequest.setHttpListener(new HttpListener<BaoListResponse>() {
                @Override
                public void onSuccess(BaoListResponse baoListResponse, Response<BaoListResponse> response) {
                    super.onSuccess(baoListResponse, response);
                    if (iBaoList != null) {
                        iBaoList.onSuccess(baoListResponse);
                    }
                }

                @Override
                public void onFailure(HttpException e, Response<BaoListResponse> response) {
                    super.onFailure(e, response);
                    // The failure is only logged. IBaoList hears nothing, so a caller waiting on
                    // the month answer gets no signal.
                    XLog.e("BaoManager", response.toString());
                }
            });
            LiteHttpUtils.getInstance().executeAsync(baoRequest);
        }
    }

    //按日期获取画作，type 为 "pre" 或 "next"，curDay 为当前所在的日期
    public void getPaintingList_byDate(final String date, String type, String curDay) {
        if (NetUtils.isConnected()) {
            PaintingListRequest request = new PaintingListRequest(date, type, curDay);
            JsonAbsRequest<BaoBeanListResponse> baoRequest = new JsonAbsRequest<BaoBeanListResponse>(APIURL.URL_PAINTING_DATE(), request) {
            };
            baoRequest.setHttpListener(new HttpListener<BaoBeanListResponse>() {
                @Override
                public void onSuccess(BaoBeanListResponse baoBeanListResponse, Response<BaoBeanListResponse> response) {
                    super.onSuccess(baoBeanListResponse, response);
                    if (iBaoBeanList != null) {
                        iBaoBeanList.onSuccess(baoBeanListResponse, date);
                    }
                }

                @Override
                public void onFailure(HttpException e, Response<BaoBeanListResponse> response) {
                    super.onFailure(e, response);
                    XLog.e("BaoManager", response.toString());
                    // No answer: handed on as null, so the caller closes its loading dialog.
                    if (iBaoBeanList != null) {
                        iBaoBeanList.onSuccess(null, date);
                    }
                }
            });
            LiteHttpUtils.getInstance().executeAsync(baoRequest);
        }
    }

    /**
     * The field is read only when an answer arrives, so setting it while a request is in flight
     * still takes effect.
     */
    public void setiBaoList(IBaoList iBaoList) {
        this.iBaoList = iBaoList;
    }

    public void setiBaoBeanList(IBaoBeanList iBaoBeanList) {
        this.iBaoBeanList = iBaoBeanList;
    }

    /**
     * Listener for the month answer. It has no failure method.
     */
    public interface IBaoList {
        void onSuccess(BaoListResponse response);
    }

    /**
     * date is the day that was asked for.
     */
    public interface IBaoBeanList {
        void onSuccess(BaoBeanListResponse response, String date);
    }
}
