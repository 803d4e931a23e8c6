/*
 * Answer wrapper whose result holds the coupon list as plain Object entries, so readers must
 * inspect or cast each item. errorCode and errorMsg come from the base class.
 */
package com.bratetra.basecomponet.user.model;

import com.bratetra.basecomponet.umeng.BaseResponseBean;

import java.util.List;

public class CouponListBean extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {
        private List<Object> coupon;

        public List<Object> getCoupon() {
            return coupon;
        }
    }
}
