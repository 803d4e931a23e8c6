package com.bratetra.basecomponet.common.bean.response;

/**
 * The paging part of a list answer; the app reads only the number of pages.
 */
public class Pagination {

    private int total_pages;

    public int getTotal_pages() {
        return total_pages;
    }
}
