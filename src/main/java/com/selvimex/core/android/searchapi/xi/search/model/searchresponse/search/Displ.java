package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search;

/**
 * Display part of a search reply: index names the result kind shown (yp, wp, geo or webshop).
 */
public class Displ {

    private String index;

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
