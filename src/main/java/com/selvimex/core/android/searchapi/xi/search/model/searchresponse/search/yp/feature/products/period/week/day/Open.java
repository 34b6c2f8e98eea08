package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period.week.day;

/**
 * One opening span of a day, as "HH:mm" times.
 */
public class Open {

    private String from;
    private String to;

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }
}
