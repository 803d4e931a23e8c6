package com.jalvino.thailandtong.model.bean.response;

/**
 * Posted by SearchMuseumActivity when a zone is picked: "全球", "国内" or "国外/港澳台".
 */
public class ZoneSelectEvent {

    private String selectZone;

    public ZoneSelectEvent(String selectZone) {
        this.selectZone = selectZone;
    }

    public String getSelectZone() {
        return selectZone;
    }
}
