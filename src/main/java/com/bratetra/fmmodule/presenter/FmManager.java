/*
 * Sends the comment-list request with the current page counter. On success it increments the
 * counter and hands the response to the registered listener. A failure reaches the same onSuccess
 * callback with null. Without a connection the call does nothing and the listener is never called.
 * Calls made before an earlier reply arrives send the same page number.
 */
package com.bratetra.fmmodule.presenter;

import android.app.Activity;

import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.NetUtils;
import com.bratetra.fmmodule.model.FmCommentListRequest;
import com.bratetra.fmmodule.model.FmCommentListResponse;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.response.Response;

/**
 * Pages through the user's own comments. Each successful page advances page_fromme before the
 * callback; the caller resets it to 1 for a new list and sets -1 once the last page is in.
 */
public class FmManager {

    private Activity activity;
    private IFmCommentList iFmCommentList;
    /**
     * Page number sent with each request, starting at 1. It moves only on success, so the next
     * call asks again for a page that failed. Example: pages 1 and 2 succeed, and the counter is
     * 3.
     */
    private int page_fromme = 1;
    private int page_size = 10;

    public FmManager(Activity activity) {
        this.activity = activity;
    }

    //我的评论
    public void getCommentList(int objTypeId, int currentIndex, String objId) {
        // When NetUtils.isConnected is false, the method returns with no callback at all, so a
        // caller waiting on the listener hears nothing.
        if (NetUtils.isConnected()) {
            // The page is read now, when the request is built, not when the reply arrives.
            FmCommentListRequest request = new FmCommentListRequest(objTypeId, currentIndex, objId, page_fromme, page_size);
            // The empty anonymous subclass body records FmCommentListResponse as the type argument
            // in the class's generic superclass, where reflection can read it.
            JsonAbsRequest<FmCommentListResponse> commentRequest = new JsonAbsRequest<FmCommentListResponse>(APIURL.URL_FM_COMMENT_LIST(), request) {
            };
            commentRequest.setHttpListener(new HttpListener<FmCommentListResponse>() {
                @Override
                public void onSuccess(FmCommentListResponse fmCommentListResponse, Response<FmCommentListResponse> response) {
                    super.onSuccess(fmCommentListResponse, response);
                    // Incremented before the listener runs, so inside the callback getPage_fromme
                    // already names the next page. Example: after the reply for page 1, the
                    // listener sees 2.
                    page_fromme++;
                    if (iFmCommentList != null) {
                        iFmCommentList.onSuccess(fmCommentListResponse);
                    }
                }

                @Override
                public void onFailure(HttpException e, Response<FmCommentListResponse> response) {
                    super.onFailure(e, response);
                    // No answer: handed on as null, which ends the list on the caller's side.
                    if (iFmCommentList != null) {
                        iFmCommentList.onSuccess(null);
                    }
                }
            });
            LiteHttpUtils.getInstance().executeAsync(commentRequest);
        }
    }

    /**
     * Checked for null when each reply arrives, so it can be set or replaced while a request is in
     * flight.
     */
    public void setiFmCommentList(IFmCommentList iFmCommentList) {
        this.iFmCommentList = iFmCommentList;
    }

    public int getPage_fromme() {
        return page_fromme;
    }

    public void setPage_fromme(int page_fromme) {
        this.page_fromme = page_fromme;
    }

    public interface IFmCommentList {
        void onSuccess(FmCommentListResponse response);
    }
}
