package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period;

import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period.week.Day;

/**
 * Opening hours of the seven weekdays; a missing day is null. Each setter and getter stamps the
 * day with its ISO day of the week (Monday 1 to Sunday 7), so days filled in by field (as Gson
 * does) carry it too.
 */
public class Week {

    private Day mon;
    private Day tue;
    private Day wed;
    private Day thu;
    private Day fri;
    private Day sat;
    private Day sun;

    private static Day withOrdinal(Day day, int ordinal) {
        if (day != null) {
            day.setDayOrdinal(ordinal);
        }
        return day;
    }

    public Day getMon() {
        return withOrdinal(mon, 1);
    }

    public void setMon(Day mon) {
        this.mon = withOrdinal(mon, 1);
    }

    public Day getTue() {
        return withOrdinal(tue, 2);
    }

    public void setTue(Day tue) {
        this.tue = withOrdinal(tue, 2);
    }

    public Day getWed() {
        return withOrdinal(wed, 3);
    }

    public void setWed(Day wed) {
        this.wed = withOrdinal(wed, 3);
    }

    public Day getThu() {
        return withOrdinal(thu, 4);
    }

    public void setThu(Day thu) {
        this.thu = withOrdinal(thu, 4);
    }

    public Day getFri() {
        return withOrdinal(fri, 5);
    }

    public void setFri(Day fri) {
        this.fri = withOrdinal(fri, 5);
    }

    public Day getSat() {
        return withOrdinal(sat, 6);
    }

    public void setSat(Day sat) {
        this.sat = withOrdinal(sat, 6);
    }

    public Day getSun() {
        return withOrdinal(sun, 7);
    }

    public void setSun(Day sun) {
        this.sun = withOrdinal(sun, 7);
    }
}
