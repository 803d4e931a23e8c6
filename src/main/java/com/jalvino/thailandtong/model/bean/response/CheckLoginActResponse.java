/*
 * An answer wrapper whose result carries an activity image URL. Only the inner Result class is
 * Serializable, so it can be stored or passed on without the wrapper.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.io.Serializable;

public class CheckLoginActResponse extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result implements Serializable {

        private String activity_image_url;

        public String getActivity_image_url() {
            return activity_image_url;
        }
    }
}
