package com.jalvino.thailandtong.config.event;

import com.jalvino.thailandtong.model.bean.response.BaoBean;

/**
 * Posted when a card of the all-paintings grid is tapped.
 */
public class BaoGridItemClickEvent {
    private BaoBean baoBean;

    public BaoGridItemClickEvent() {
    }

    public BaoBean getBaoBean() {
        return baoBean;
    }

    public void setBaoBean(BaoBean baoBean) {
        this.baoBean = baoBean;
    }
}
