/*
 * Answer holding one activity image URL and an int interval. Result is Serializable on its own, so
 * it can be handed to another screen without the outer response.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

public class MainActivityResponse extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {

        private String activity_img_url;
        private int interval;

        public String getActivity_img_url() {
            return activity_img_url;
        }

        public int getInterval() {
            return interval;
        }
    }
}
