/*
 * One exhibition type: a title and its int ttype code. select is the only field with a setter, so
 * a list can mark its chosen type on the object itself.
 */
package com.jalvino.thailandtong.model.bean.response;

public class ExhibitionTypeBean {

    private String title;
    private int ttype;
    private boolean select;

    public String getTitle() {
        return title;
    }

    public int getTtype() {
        return ttype;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
