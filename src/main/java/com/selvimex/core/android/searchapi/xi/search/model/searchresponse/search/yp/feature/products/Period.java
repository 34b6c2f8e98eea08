/*
 * Pairs a title with a Week of opening hours; any Day read through that Week carries its day
 * number, from Monday 1 to Sunday 7.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products;

import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period.Week;

/**
 * A named set of weekly opening hours.
 */
public class Period {

    private String title;
    private Week week;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Week getWeek() {
        return week;
    }

    public void setWeek(Week week) {
        this.week = week;
    }
}
