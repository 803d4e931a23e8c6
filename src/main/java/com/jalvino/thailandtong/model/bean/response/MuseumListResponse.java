/*
 * One answer type serves two requests. CityManager's museum home reads area and museum_cate, while
 * MuseumManager's paged list reads the two museum lists. Sections that a request does not fill are
 * left unset, so readers should expect null there.
 */
package com.jalvino.thailandtong.model.bean.response;

import com.bratetra.basecomponet.common.bean.response.Pagination;

import java.util.List;

public class MuseumListResponse extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    public static class Result {

        private MuseumAreaBean area;
        private MuseumCateBean museum_cate;
        /**
         * Both lists use the same MuseumList shape, and each has its own items and pagination.
         */
        private MuseumList museum_list_by_distance;
        private MuseumList museum_list_by_global_promote;

        public MuseumAreaBean getArea() {
            return area;
        }

        public MuseumCateBean getMuseum_cate() {
            return museum_cate;
        }

        public MuseumList getMuseum_list_by_distance() {
            return museum_list_by_distance;
        }

        public MuseumList getMuseum_list_by_global_promote() {
            return museum_list_by_global_promote;
        }
    }

    public static class MuseumList {

        private ListResult result;

        public ListResult getResult() {
            return result;
        }
    }

    /**
     * TransformScenicbean turns items into list rows and returns an empty list when items is null.
     */
    public static class ListResult {

        private List<ScenicBean> items;
        private Pagination pagination;

        public List<ScenicBean> getItems() {
            return items;
        }

        public Pagination getPagination() {
            return pagination;
        }
    }
}
