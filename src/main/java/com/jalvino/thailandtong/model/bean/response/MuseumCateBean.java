/*
 * Museum categories as the server nests them: result holds items, and each item has an int id and
 * a name.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.util.List;

public class MuseumCateBean {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<ItemsBean> items;

        public List<ItemsBean> getItems() {
            return items;
        }

        public static class ItemsBean {

            private int id;
            private String name;
            /**
             * Unlike id and name, this has a setter, so the category list can mark the chosen
             * item. As a boolean field it starts false unless the answer sets it.
             */
            private boolean onSelect;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public boolean isOnSelect() {
                return onSelect;
            }

            public void setOnSelect(boolean onSelect) {
                this.onSelect = onSelect;
            }
        }
    }
}
