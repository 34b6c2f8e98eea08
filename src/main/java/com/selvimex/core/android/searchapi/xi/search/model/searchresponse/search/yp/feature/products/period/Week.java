package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period;

import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period.week.Day;

/**
 * Opening hours of the seven weekdays; a missing day is null. Each setter stamps the day with its
 * ISO day of the week (Monday 1 to Sunday 7).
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
        return mon;
    }

    public void setMon(Day mon) {
        this.mon = withOrdinal(mon, 1);
    }

    public Day getTue() {
        return tue;
    }

    public void setTue(Day tue) {
        this.tue = withOrdinal(tue, 2);
    }

    public Day getWed() {
        return wed;
    }

    public void setWed(Day wed) {
        this.wed = withOrdinal(wed, 3);
    }

    public Day getThu() {
        return thu;
    }

    public void setThu(Day thu) {
        this.thu = withOrdinal(thu, 4);
    }

    public Day getFri() {
        return fri;
    }

    public void setFri(Day fri) {
        this.fri = withOrdinal(fri, 5);
    }

    public Day getSat() {
        return sat;
    }

    public void setSat(Day sat) {
        this.sat = withOrdinal(sat, 6);
    }

    public Day getSun() {
        return sun;
    }

    public void setSun(Day sun) {
        this.sun = withOrdinal(sun, 7);
    }
}
