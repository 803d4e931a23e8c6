/*
 * Wraps the area name one level down in result, matching the JSON. Both the museum answers and the
 * exhibition answers embed it.
 */
package com.jalvino.thailandtong.model.bean.response;

public class MuseumAreaBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {

        private String area_name;

        public String getArea_name() {
            return area_name;
        }
    }
}
