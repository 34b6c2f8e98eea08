package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period.week;

import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period.week.day.Open;

/**
 * Opening hours of one weekday. dayOrdinal is the ISO day of the week (Monday 1 to Sunday 7), set
 * by the Week that holds the day. closed marks a day on which the company does not open.
 */
public class Day {

    private Open[] open;
    private int dayOrdinal;
    private boolean closed;

    public Open[] getOpen() {
        return open;
    }

    public void setOpen(Open[] open) {
        this.open = open;
    }

    public int getDayOrdinal() {
        return dayOrdinal;
    }

    public void setDayOrdinal(int dayOrdinal) {
        this.dayOrdinal = dayOrdinal;
    }

    public boolean isClosed() {
        return closed;
    }

    public void setClosed(boolean closed) {
        this.closed = closed;
    }
}
