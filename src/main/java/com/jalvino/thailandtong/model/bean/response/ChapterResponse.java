/*
 * An answer wrapper in which result.detail.result is a ChapterDetailBean. Each level is a static
 * class with one getter and stays null if it is absent.
 */
package com.jalvino.thailandtong.model.bean.response;

public class ChapterResponse extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {

        private Detail detail;

        public Detail getDetail() {
            return detail;
        }
    }

    public static class Detail {

        private ChapterDetailBean result;

        public ChapterDetailBean getResult() {
            return result;
        }
    }
}
