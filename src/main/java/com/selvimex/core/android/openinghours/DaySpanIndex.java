/*
 * Groups the day spans of a persisted opening-hours record by their calendar day id in a sorted
 * map. It then answers lookups by day and iterates over the days present. The map is built once in
 * the constructor and stays null when there are no spans, so both accessors return null in that
 * case.
 */
package com.selvimex.core.android.openinghours;

import com.selvimex.core.android.searchapi.generic.model.detail.DaySpanPersistedRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.OpeningHoursPersistedRealm;
import com.selvimex.core.android.util.CollectionUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeMap;

/** Index day spans by day. */
public class DaySpanIndex {

    /**
     * Keyed by day id in ascending order, since TreeMap sorts its keys; each list keeps its spans
     * in input order.
     */
    private TreeMap<Integer, List<DaySpanPersistedRealm>> spansByDay;

    public DaySpanIndex(OpeningHoursPersistedRealm persisted) {
        List<DaySpanPersistedRealm> daySpans = persisted.getDaySpans();
        if (!CollectionUtils.isNullOrEmpty(daySpans)) {
            spansByDay = new TreeMap<Integer, List<DaySpanPersistedRealm>>();
            for (DaySpanPersistedRealm daySpan : daySpans) {
                // Spans with the same day id end up in one list: the first span creates the list
                // and later ones append to it.
                List<DaySpanPersistedRealm> dayList = spansByDay.get(daySpan.getDayIdCalendar());
                if (null == dayList) {
                    dayList = new ArrayList<>();
                }
                dayList.add(daySpan);
                spansByDay.put(daySpan.getDayIdCalendar(), dayList);
            }
        }
    }

    /** @param calendarId the day id of the spans */
    public List<DaySpanPersistedRealm> getSpansForDay(int calendarId) {
        if (spansByDay != null) {
            // Also returns null for a day that has no spans, so callers must check for null rather
            // than for an empty list.
            return spansByDay.get(calendarId);
        }
        return null;
    }

    public Iterator<Integer> getDayKeys() {
        if (spansByDay != null) {
            // Walks the day ids in ascending order.
            return spansByDay.keySet().iterator();
        }
        return null;
    }

}
