/*
 * One group of paintings with its date string, the element type of BaoListResponse's data.
 */
package com.jalvino.thailandtong.model.bean.response;

import java.util.List;

public class BaoListDataBean {

    private String date;
    private List<BaoBean> date_list;

    public String getDate() {
        return date;
    }

    public List<BaoBean> getDate_list() {
        return date_list;
    }
}
