/*
 * Fetches the signed-in user's coupon list and asks the server to grant a coupon. Each is one
 * asynchronous JSON call built from the current access token. A list result reaches the caller
 * through the ICouponList callback, which must be set before getCouponList's reply arrives. A
 * successful grant instead shows the server message and posts a RefreshCouponEvent on the default
 * EventBus. In both calls, server errors and transport failures go to BaseHttpManager along with
 * the Activity given at construction.
 */
package com.jalvino.thailandtong.presenter.user;

import android.app.Activity;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.jalvino.thailandtong.config.event.RefreshCouponEvent;
import com.jalvino.thailandtong.model.bean.request.CouponListRequest;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.JsonAbsRequest;
import com.litesuits.http.response.Response;
import com.bratetra.basecomponet.common.config.APIURL;
import com.bratetra.basecomponet.common.presenter.BaseHttpManager;
import com.bratetra.basecomponet.common.presenter.EncryptionManager;
import com.bratetra.basecomponet.common.utils.LiteHttpUtils;
import com.bratetra.basecomponet.common.utils.data.XLog;
import com.bratetra.basecomponet.common.utils.view.ToastUtil;
import com.bratetra.basecomponet.umeng.BaseResponseBean;
import com.bratetra.basecomponet.user.model.CouponListBean;

import de.greenrobot.event.EventBus;

public class CouponManager {

    /**
     * Receiver of list results; only getCouponList's reply handler reads it.
     */
    private ICouponList iCouponList;
    private Activity activity;

    public ICouponList getICouponList() {
        return iCouponList;
    }

    public void setICouponList(ICouponList iCouponList) {
        this.iCouponList = iCouponList;
    }

    private int authCodeTime = 0;

    public CouponManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Invoked at most once per getCouponList call, and only for a successful reply that has a
     * non-empty coupon list.
     */
    public interface ICouponList {
        void onSuccess(CouponListBean bean);
    }

    public void getCouponList() {
        String token = EncryptionManager.getAccessToken();
        XLog.i("ycc", "order-token===" + token);
        String mUrl = APIURL.URL_MINE_COUPONLIST();
        CouponListRequest requestBean = new CouponListRequest(token);

        // The empty anonymous subclass records CouponListBean as a generic superclass type
        // argument, which reflection can read at runtime.
        JsonAbsRequest<CouponListBean> request = new JsonAbsRequest<CouponListBean>(mUrl, requestBean) {
        };
        request.setHttpListener(new HttpListener<CouponListBean>() {
            @Override
            public void onSuccess(CouponListBean couponListBean, Response<CouponListBean> response) {
                super.onSuccess(couponListBean, response);

                // Error code "1" marks success; any other code goes to dealError. A success with a
                // null result, a null coupon list or an empty list (size 0) stops here, with no
                // callback and no error handling.
                if (couponListBean.getErrorCode().equals("1")) {
                    if(couponListBean.getResult() != null && couponListBean.getResult().getCoupon() != null){
                        if (couponListBean.getResult().getCoupon().size() >= 1) {
                            iCouponList.onSuccess(couponListBean);
                        }
                    }
                } else {
                    BaseHttpManager.dealError(activity, couponListBean);
                }
            }

            @Override
            public void onFailure(HttpException e, Response<CouponListBean> response) {
                super.onFailure(e, response);
                // The string form of the whole response is passed on as the error text.
                BaseHttpManager.dealErrorResponse(activity, response.toString());
            }

        });
        LiteHttpUtils.getInstance().executeAsync(request);
    }

    /**
     * Sends the same token-only request body as the list call. The outer try only catches
     * exceptions raised while building and queuing the request, not those raised later in the
     * callbacks.
     */
    public void addCoupon() {
        try {
        String token = EncryptionManager.getAccessToken();
        XLog.i("ycc", "order-token===" + token);
        String mUrl = APIURL.URL_GIVE_COUPON();
        CouponListRequest requestBean = new CouponListRequest(token);

        JsonAbsRequest<BaseResponseBean> request = new JsonAbsRequest<BaseResponseBean>(mUrl, requestBean) {
        };
        request.setHttpListener(new HttpListener<BaseResponseBean>() {
            @Override
            public void onSuccess(BaseResponseBean couponListBean, Response<BaseResponseBean> response) {
                super.onSuccess(couponListBean, response);
                try {

                    // On success the server's message is shown as a long toast and a
                    // RefreshCouponEvent is posted so that listeners can refetch coupons.
                    // Exceptions in this block, such as a null error code, are printed and
                    // dropped.
                    if (couponListBean.getErrorCode().equals("1")) {
                        ToastUtil.showLongToast(activity, couponListBean.getErrorMsg());
                        final RefreshCouponEvent event = new RefreshCouponEvent();
                        EventBus.getDefault().post(event);
                    } else {
                        BaseHttpManager.dealError(activity, couponListBean);
                    }
                }catch (Exception e){
                    ThrowableExtension.printStackTrace(e);
                }
            }

            @Override
            public void onFailure(HttpException e, Response<BaseResponseBean> response) {
                super.onFailure(e, response);
                BaseHttpManager.dealErrorResponse(activity, response.toString());
            }

        });
        LiteHttpUtils.getInstance().executeAsync(request);
    }catch(Exception e){
            ThrowableExtension.printStackTrace(e);
        }
    }
}
