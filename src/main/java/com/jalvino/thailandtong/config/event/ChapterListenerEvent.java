package com.jalvino.thailandtong.config.event;

import com.jalvino.thailandtong.model.bean.response.ChapterBean;

/**
 * A trial chapter of a course list was played or stopped.
 */
public class ChapterListenerEvent {
    private ChapterBean bean;

    public ChapterBean getBean() {
        return bean;
    }

    public void setBean(ChapterBean bean) {
        this.bean = bean;
    }
}
