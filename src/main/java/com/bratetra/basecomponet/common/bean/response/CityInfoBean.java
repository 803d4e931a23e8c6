/*
 * The answer of the city info request: the fields of the base response plus a result that holds
 * the city's id and name, both kept as strings.
 */
package com.bratetra.basecomponet.common.bean.response;

import com.bratetra.basecomponet.umeng.BaseResponseBean;

public class CityInfoBean extends BaseResponseBean {

    private CityBean result;

    public CityBean getResult() {
        return result;
    }

    public static class CityBean {
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
