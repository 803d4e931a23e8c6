package com.jalvino.thailandtong.presenter.scenic;

import android.app.Activity;

import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.data.SharedPreference;
import com.jalvino.thailandtong.model.bean.request.MuseumListRequest;
import com.jalvino.thailandtong.model.bean.response.MuseumListResponse;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.response.Response;

/**
 * Pages through the museums of an area and category (nearby ones from the stored location). Each
 * successful page advances page_fromme before the callback; the caller resets it to 1 for a new
 * list and sets -1 once the last page is in.
 */
public class MuseumManager {

    private Activity activity;
    private IMuseumList iMuseumList;
    private int page_fromme = 1;
    private int page_size = 10;
    private boolean loading = false;
    // The filters of the list being paged, set by getNewMuseumList.
    private String id = "0";
    private String typeId = "0";
    private String cateType = "0";

    public MuseumManager(Activity activity, int type) {
        this.activity = activity;
    }

    //获取列表：地区 id、地区类型、分类，页码为 page_fromme
    public void getNewMuseumList(String id, String typeId, String cateType) {
        this.id = id;
        this.typeId = typeId;
        this.cateType = cateType;
        getPage();
    }

    //加载更多：当前列表的下一页，用 getNewMuseumList 保存的条件. Those already hold the caller's city,
    // and a zone pick changes them but not cityId, so cityId and isCity are not needed.
    public void getMuseumList(String cityId, boolean isCity) {
        getPage();
    }

    private void getPage() {
        if (NetUtils.isConnected()) {
            loading = true;
            MuseumListRequest request = new MuseumListRequest(id, typeId, cateType, page_fromme, page_size,
                    SharedPreference.getLocationLat() + "", SharedPreference.getLocationLng() + "");
            JsonAbsRequest<MuseumListResponse> museumRequest = new JsonAbsRequest<MuseumListResponse>(APIURL.URL_MUSEUM_LIST(), request) {
            };
            museumRequest.setHttpListener(new HttpListener<MuseumListResponse>() {
                @Override
                public void onSuccess(MuseumListResponse museumListResponse, Response<MuseumListResponse> response) {
                    super.onSuccess(museumListResponse, response);
                    page_fromme++;
                    loading = false;
                    if (iMuseumList != null) {
                        iMuseumList.onSuccess(museumListResponse);
                    }
                }

                @Override
                public void onFailure(HttpException e, Response<MuseumListResponse> response) {
                    super.onFailure(e, response);
                    loading = false;
                    // No answer: handed on as null, which ends the list on the caller's side.
                    if (iMuseumList != null) {
                        iMuseumList.onSuccess(null);
                    }
                }
            });
            LiteHttpUtils.getInstance().executeAsync(museumRequest);
        }
    }

    public void setiMuseumList(IMuseumList iMuseumList) {
        this.iMuseumList = iMuseumList;
    }

    public int getPage_fromme() {
        return page_fromme;
    }

    public void setPage_fromme(int page_fromme) {
        this.page_fromme = page_fromme;
    }

    public boolean isLoading() {
        return loading;
    }

    public interface IMuseumList {
        void onSuccess(MuseumListResponse response);
    }
}
