/*
 * Each call describes one request by its filters and page. On success, page_fromme and loading are
 * updated before the IExhibition listener gets the whole answer, so a caller reading
 * getPage_fromme inside the callback already sees the next page. isLoading lets a caller avoid
 * starting another page while one is in flight. A failure only clears loading and logs;
 * page_fromme keeps its value and the listener is not called.
 */
package com.jalvino.thailandtong.presenter.scenic;

import android.app.Activity;

import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.jalvino.thailandtong.model.bean.request.ExhibitionListRequest;
import com.jalvino.thailandtong.model.bean.response.ExhibitionMsgResponse;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.response.Response;

/**
 * Fetches one page of exhibitions (with the type bar and the area name). page_fromme is the page
 * after the last one loaded, or -1 once total_pages has been reached.
 */
public class ExhibitionManager {

    private Activity activity;
    private IExhibition exhibitionMsg;
    private int page_fromme = 1;
    /**
     * Fixed page size of 10, sent with every request.
     */
    private int page_size = 10;
    /**
     * True from the send until the answer or failure arrives. It is not set when offline, because
     * nothing is sent.
     */
    private boolean loading = false;

    public ExhibitionManager(Activity activity) {
        this.activity = activity;
    }

    //获取展览：地区 id、地区类型、展览类型、页码
    public void getExbitionMsg(String areaId, String typeId, String tType, final int page) {
        if (NetUtils.isConnected()) {
            // Set before the asynchronous send, so isLoading is already true when this method
            // returns.
            loading = true;
            ExhibitionListRequest request = new ExhibitionListRequest(areaId, typeId, tType, page, page_size);
            JsonAbsRequest<ExhibitionMsgResponse> exhibitionRequest = new JsonAbsRequest<ExhibitionMsgResponse>(APIURL.URL_EXHIBITION_LIST(), request) {
            };
            exhibitionRequest.setHttpListener(new HttpListener<ExhibitionMsgResponse>() {
                @Override
                public void onSuccess(ExhibitionMsgResponse exhibitionMsgResponse, Response<ExhibitionMsgResponse> response) {
                    super.onSuccess(exhibitionMsgResponse, response);
                    loading = false;
                    // Stays 0 when the answer itself or any link in the chain is null; the catch
                    // below swallows that error.
                    int total_pages = 0;
                    try {
                        total_pages = exhibitionMsgResponse.getResult().getZhanlan_list_type().getResult().getPagination().getTotal_pages();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // For example, page 2 of 5 gives 3, and page 5 of 5 gives -1. If total_pages
                    // is 0 because the read failed, any page of 0 or more gives -1, which ends
                    // paging.
                    page_fromme = page >= total_pages ? -1 : page + 1;
                    if (exhibitionMsg != null) {
                        // Called even when total_pages could not be read, so the listener may
                        // receive a null answer.
                        exhibitionMsg.onSuccess(exhibitionMsgResponse);
                    }
                }

                @Override
                public void onFailure(HttpException e, Response<ExhibitionMsgResponse> response) {
                    super.onFailure(e, response);
                    // Cleared so a later call can proceed. page_fromme is left unchanged, so
                    // getPage_fromme still names the same page.
                    loading = false;
                    XLog.e("ExhibitionManager", response.toString());
                }
            });
            LiteHttpUtils.getInstance().executeAsync(exhibitionRequest);
        }
    }

    public void setExhibitionMsg(IExhibition exhibitionMsg) {
        this.exhibitionMsg = exhibitionMsg;
    }

    public int getPage_fromme() {
        return page_fromme;
    }

    public boolean isLoading() {
        return loading;
    }

    public interface IExhibition {
        void onSuccess(ExhibitionMsgResponse response);
    }
}
