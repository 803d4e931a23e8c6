/*
 * Mirrors the nested JSON of the exhibition list answer: result holds three sections, and each
 * section wraps its payload in another result object. ExhibitionManager walks result,
 * zhanlan_list_type, result and pagination to read total_pages, catching any null link on the way.
 * It then hands the whole answer to its IExhibition listener. With no annotations, the field names
 * are the JSON keys, so renaming a field leaves its value unset.
 */
package com.jalvino.thailandtong.model.bean.response;

import com.bratetra.basecomponet.common.bean.response.Pagination;

import java.util.List;

public class ExhibitionMsgResponse extends BaseResponseBean {

    private Result result;

    public Result getResult() {
        return result;
    }

    /**
     * Holds three independent sections: the paged exhibitions, the exhibition types and the area
     * name. A section the answer lacks is not filled.
     */
    public static class Result {

        private ZhanlanListTypeBean zhanlan_list_type;
        private ZhanlanType zhanlan_type;
        private MuseumAreaBean area;

        public ZhanlanListTypeBean getZhanlan_list_type() {
            return zhanlan_list_type;
        }

        public ZhanlanType getZhanlan_type() {
            return zhanlan_type;
        }

        public MuseumAreaBean getArea() {
            return area;
        }

        public static class ZhanlanListTypeBean {

            private ResultBean result;

            public ResultBean getResult() {
                return result;
            }

            public static class ResultBean {

                private List<ItemsBean> items;
                /**
                 * ExhibitionManager reads this only for total_pages, which decides whether there
                 * is a next page.
                 */
                private Pagination pagination;

                public List<ItemsBean> getItems() {
                    return items;
                }

                public Pagination getPagination() {
                    return pagination;
                }

                /**
                 * One exhibition row. All values, the times included, are kept as the strings the
                 * server sends, with no parsing here.
                 */
                public static class ItemsBean {

                    private String id;
                    private String name;
                    private String main_pic;
                    private String exhibition_address;
                    private String tag;
                    private String start_time;
                    private String end_time;

                    public String getId() {
                        return id;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getMain_pic() {
                        return main_pic;
                    }

                    public String getExhibition_address() {
                        return exhibition_address;
                    }

                    public String getTag() {
                        return tag;
                    }

                    public String getStart_time() {
                        return start_time;
                    }

                    public String getEnd_time() {
                        return end_time;
                    }
                }
            }
        }
    }

    /**
     * Wraps the exhibition type list that feeds the type bar. Each ExhibitionTypeBean carries its
     * own select flag.
     */
    public static class ZhanlanType {

        private TypeList result;

        public TypeList getResult() {
            return result;
        }
    }

    /**
     * Declared at the top level rather than inside Result, although only ZhanlanType refers to it.
     */
    public static class TypeList {

        private List<ExhibitionTypeBean> items;

        public List<ExhibitionTypeBean> getItems() {
            return items;
        }
    }
}
