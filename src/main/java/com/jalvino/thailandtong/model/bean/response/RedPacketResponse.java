/*
 * Answer with a title string and a code string. Result is Serializable on its own, so it can be
 * passed to another screen without the outer response.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

public class RedPacketResponse extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {

        private String title;
        private String code;

        public String getTitle() {
            return title;
        }

        public String getCode() {
            return code;
        }
    }
}
