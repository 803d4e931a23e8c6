/*
 * An answer wrapper whose result holds a flat list of paintings under data. The result and the
 * list stay null if they are absent.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.util.List;

public class BaoBeanListResponse extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {

        private List<BaoBean> data;

        public List<BaoBean> getData() {
            return data;
        }
    }
}
