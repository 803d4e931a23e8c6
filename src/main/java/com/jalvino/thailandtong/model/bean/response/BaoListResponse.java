/*
 * An answer wrapper two levels deep: result has its own date plus a list of groups, and each group
 * is a date with its paintings.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.util.List;

public class BaoListResponse extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {

        private String date;
        private List<BaoListDataBean> data;

        public String getDate() {
            return date;
        }

        public List<BaoListDataBean> getData() {
            return data;
        }
    }
}
