/*
 * Builds Realm-side day spans from a parsed Day and appends them to the parent
 * OpeningHoursPersistedRealm's span list. Each opening first becomes an unmanaged
 * DaySpanPersistedRealm, and only those whose times pass the same "H:M" rules as DaySpanPersisted
 * are copied into Realm and linked. A closed day instead adds one span with isClosed set and no
 * times.
 */
package com.selvimex.core.android.searchapi.generic.model.detail;

import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period.week.Day;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period.week.day.Open;

import io.realm.Realm;
import io.realm.RealmObject;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.ArrayUtils;

public class DaySpanPersistedRealm extends RealmObject {

    /**
     * Each value equals the matching field name below, for use where Realm expects a field name.
     */
    public static final String START_TIME = "startTime";
    public static final String END_TIME = "endTime";
    public static final String DAY_ID_CALENDAR = "dayIdCalendar";
    public static final String IS_CLOSED = "isClosed";

    private String startTime;

    private String endTime;

    private int dayIdCalendar;

    private boolean isClosed;

    public int getDayIdCalendar() {
        return dayIdCalendar;
    }

    public void setDayIdCalendar(int dayIdCalendar) {
        this.dayIdCalendar = dayIdCalendar;
    }

    public boolean isClosed() {
        return isClosed;
    }

    public void setIsClosed(boolean isClosed) {
        this.isClosed = isClosed;

    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Must run inside a Realm write transaction, since it calls copyToRealm. day and the parent's
     * getDaySpans() list must be non-null. Spans are appended to the parent's list rather than
     * returned.
     */
    public static void initOpeningHoursDaySpansFromDay(Realm realm, OpeningHoursPersistedRealm openingHoursPersisted, Day day) {
        // This first object is used only when the day is closed. The open path replaces it for
        // each opening.
        DaySpanPersistedRealm daySpan = new DaySpanPersistedRealm();
        daySpan.setDayIdCalendar(day.getDayOrdinal());
        if (day.isClosed()) {
            daySpan.setIsClosed(true);
            // copyToRealm returns the managed copy, and that copy, not the unmanaged daySpan, is
            // what goes into the list.
            openingHoursPersisted.getDaySpans().add(realm.copyToRealm(daySpan));
        } else {
            Open openings[] = day.getOpen();
            // A day that is open but has no openings adds nothing to the parent's list.
            if (ArrayUtils.isNotEmpty(openings)) {
                for (int index = 0; index < openings.length; index++) {
                    // A new unmanaged object per opening. Only those passing isValidFromToSpan are
                    // copied into Realm and linked into the parent's list.
                    daySpan = new DaySpanPersistedRealm();
                    daySpan.setDayIdCalendar(day.getDayOrdinal());
                    daySpan.setStartTime(openings[index].getFrom());
                    daySpan.setEndTime(openings[index].getTo());
                    if (isValidFromToSpan(daySpan)) {
                        openingHoursPersisted.getDaySpans().add(realm.copyToRealm(daySpan));
                    }
                }
            }
        }
    }

    /**
     * Goes through the getters rather than the fields, so it reads correct values on managed and
     * unmanaged objects alike.
     */
    public static boolean isValidFromToSpan(DaySpanPersistedRealm span) {
        return isValidTime(span.getStartTime()) && isValidTime(span.getEndTime());
    }

    /**
     * Same rules as DaySpanPersisted: exactly one ":" with both sides numeric, hours 0 to 24 and
     * minutes 0 to 59.
     */
    private static boolean isValidTime(String value) {
        if (!StringUtils.isBlank(value)) {
            String parts[] = value.split(":");
            if (parts != null && parts.length == 2) {
                return isValidTimePart(parts[0], true) && isValidTimePart(parts[1], false);
            }
        }
        return false;
    }

    /**
     * A parse failure leaves -1, which fails the number >= 0 test, so the caller gets false rather
     * than an exception.
     */
    private static boolean isValidTimePart(String value, boolean isHourPart) {
        int number = -1;
        try {
            number = Integer.parseInt(value);
        } catch (NumberFormatException nfe) {
        }
        return number >= 0 && (isHourPart ? number < 25 : number < 60);
    }
}
