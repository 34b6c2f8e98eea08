/*
 * Builds dated Joda intervals for one week of opening hours and picks the interval that is current
 * or next. The input is either persisted Realm spans or structured period data. Both inputs end in
 * a load method that checks each span, converts it with a to-interval method anchored on the
 * moment captured at construction, and sorts the list with IntervalStartComparator. Each weekday
 * maps to its next date on or after today, except an overnight span from yesterday that is still
 * open now. When the input is null, the list stays null and getCurrentInterval returns null.
 */
package com.selvimex.core.android.openinghours;

import com.selvimex.core.android.searchapi.generic.model.detail.DaySpanPersisted;
import com.selvimex.core.android.searchapi.generic.model.detail.DaySpanPersistedRealm;
import com.selvimex.core.android.searchapi.generic.model.detail.OpeningHoursPersistedRealm;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.OpeningHoursStructured;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.Period;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period.Week;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period.week.Day;
import com.selvimex.core.android.util.CollectionUtils;
import org.apache.commons.lang3.ArrayUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.Interval;
import org.joda.time.MutableDateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

/**
 * Turns day spans into opening intervals sorted by start. Closed or invalid spans are skipped;
 * a span ending at midnight or before its start time ends on the following day.
 */
public class OpeningHoursIntervals {

    /**
     * Parsing with HH:mm gives a DateTime that has only the hour and minute set, on a fixed
     * default date; withDateFrom later replaces that date.
     */
    private DateTimeFormatter timeFormatter = DateTimeFormat.forPattern("HH:mm");
    private List<Interval> intervals;
    /**
     * Only loadStructured reads this flag. The structured constructor never sets it, so on that
     * path it stays false and only the first period is used.
     */
    private boolean allPeriods;
    /**
     * Captured once per instance. Every date calculation and getCurrentInterval measure against
     * it, so results reflect the moment of construction, not the time of a later call.
     */
    private DateTime now;

    public OpeningHoursIntervals(OpeningHoursPersistedRealm opening) {
        this(opening, false);
    }

    public OpeningHoursIntervals(OpeningHoursPersistedRealm opening, boolean allPeriods) {
        this.allPeriods = allPeriods;
        // A null record or a null span list leaves both intervals and now null.
        if (opening != null && opening.getDaySpans() != null) {
            now = DateTime.now();
            loadRealm(opening);
        }
    }

    public OpeningHoursIntervals(OpeningHoursStructured opening) {
        if (opening != null) {
            now = DateTime.now();
            loadStructured(opening);
        }
    }

    public Interval getCurrentInterval() {
        // The list is sorted by start, so the first interval that contains now or starts after it
        // is the ongoing or next opening. Example: with only a Monday 09:00–17:00 span and now
        // Monday 18:00, that interval has ended, the loop finds nothing, and the wrap-around
        // returns it anyway.
        if (!CollectionUtils.isNullOrEmpty(intervals)) {
            Interval current = null;
            for (Interval interval : intervals) {
                if (interval.getStart().isAfter(now) || interval.contains(now)) {
                    current = interval;
                    break;
                }

            }
            if (null == current) {
                current = intervals.get(0); // wrap around to the first interval
            }
            return current;
        } else {
            return null;
        }
    }

    private void loadRealm(OpeningHoursPersistedRealm opening) {
        loadRealmSpans(opening.getDaySpans());
    }

    private void loadPersistedSpans(List<DaySpanPersisted> daySpans) {
        intervals = new ArrayList<Interval>();
        for (DaySpanPersisted span : daySpans) {
            // Closed spans and spans that fail the from/to check are dropped before conversion.
            if (isValidSpan(span)) {
                intervals.add(toInterval(span));
            }
        }
        // Sorting once all spans are added is what lets getCurrentInterval stop at its first
        // match.
        Collections.sort(intervals, new IntervalStartComparator());
    }

    private void loadRealmSpans(List<DaySpanPersistedRealm> daySpans) {
        intervals = new ArrayList<Interval>();
        for (DaySpanPersistedRealm span : daySpans) {
            if (isValidRealmSpan(span)) {
                intervals.add(toRealmInterval(span));
            }
        }
        Collections.sort(intervals, new IntervalStartComparator());
    }

    private void loadStructured(OpeningHoursStructured openingsStructured) {
        List<DaySpanPersisted> daySpans = new ArrayList<DaySpanPersisted>();
        // This local name hides the field, which is why the loop reads the flag through this.
        Period[] allPeriods = openingsStructured.getPeriods();
        int duration = 0;
        if (ArrayUtils.isNotEmpty(allPeriods)) {
            for (Period p : allPeriods) {
                // duration counts the periods already read, so when the flag is false the loop
                // stops after the first period, even when that period has no week.
                if (duration > 0 && this.allPeriods == false) {
                    // skip all extra spans if not full list
                    break;
                }

                Week week = p.getWeek();
                if (week != null) {
                    addDaySpans(daySpans, week.getMon());
                    addDaySpans(daySpans, week.getTue());
                    addDaySpans(daySpans, week.getWed());
                    addDaySpans(daySpans, week.getThu());
                    addDaySpans(daySpans, week.getFri());
                    addDaySpans(daySpans, week.getSat());
                    addDaySpans(daySpans, week.getSun());
                }
                duration++;
            }
            // When no spans are found, intervals stays null and getCurrentInterval returns null.
            if (!daySpans.isEmpty()) {
                loadPersistedSpans(daySpans);
            }
        }
    }

    private void addDaySpans(List<DaySpanPersisted> daySpans, Day day) {
        // Appends the spans built for this one day; a null or empty result adds nothing.
        DaySpanPersisted[] spans = DaySpanPersisted.newFromDay(null, day);
        if (ArrayUtils.isNotEmpty(spans)) {
            daySpans.addAll(Arrays.asList(spans));
        }
    }

    private boolean isValidSpan(DaySpanPersisted input) {
        return !input.isClosed() && DaySpanPersisted.isValidFromToSpan(input);
    }

    private boolean isValidRealmSpan(DaySpanPersistedRealm input) {
        return !input.isClosed() && DaySpanPersistedRealm.isValidFromToSpan(input);
    }

    /**
     * An overnight span still running from yesterday is returned as it is. Otherwise both times go
     * on the span's next date from dateOfDay, and the end moves one day forward when it is exactly
     * 00:00 or earlier than the start. Example: a Friday span 22:00–02:00 becomes Friday 22:00 to
     * Saturday 02:00, and 10:00–24:00 becomes Friday 10:00 to Saturday 00:00.
     */
    private Interval toInterval(DaySpanPersisted day) {
        if (day.isClosed()) {
            return null;
        }
        Interval dayRef;
        DateTime startTime = parseTime(day.getStartTime());
        DateTime endTime = parseTime(day.getEndTime());
        dayRef = overnightInterval(day, startTime, endTime);
        if (dayRef != null) {
            return dayRef;
        }

        DateTime date = dateOfDay(day.getDayIdCalendar());
        MutableDateTime start = withDateFrom(date, startTime).toMutableDateTime();
        MutableDateTime mutableEnd = withDateFrom(date, endTime).toMutableDateTime();
        boolean adjust = false;
        if (mutableEnd.getHourOfDay() == 0 && mutableEnd.getMinuteOfHour() == 0) {
            adjust = true;
        } else if (mutableEnd.isBefore(start)) {
            adjust = true;
        } else {
            adjust = false; // same day [end | start ] regular.
        }

        MutableDateTime end = setDateFrom(date, mutableEnd);
        if (adjust) {
            end.add(Days.days(1));
        }

        return new Interval(start, end);
    }

    /**
     * Same steps as toInterval, applied to the Realm span type.
     */
    private Interval toRealmInterval(DaySpanPersistedRealm day) {
        if (day.isClosed()) {
            return null;
        }
        Interval dayRef;
        DateTime startTime = parseTime(day.getStartTime());
        DateTime endTime = parseTime(day.getEndTime());
        dayRef = overnightRealmInterval(day, startTime, endTime);
        if (dayRef != null) {
            return dayRef;
        }

        DateTime date = dateOfDay(day.getDayIdCalendar());
        MutableDateTime start = withDateFrom(date, startTime).toMutableDateTime();
        MutableDateTime mutableEnd = withDateFrom(date, endTime).toMutableDateTime();
        boolean adjust = false;
        if (mutableEnd.getHourOfDay() == 0 && mutableEnd.getMinuteOfHour() == 0) {
            adjust = true;
        } else if (mutableEnd.isBefore(start)) {
            adjust = true;
        } else {
            adjust = false; // same day [end | start ] regular.
        }

        MutableDateTime end = setDateFrom(date, mutableEnd);
        if (adjust) {
            end.add(Days.days(1));
        }

        return new Interval(start, end);
    }

    /**
     * dayRef runs from the start time on yesterday's date to the end time on today's date.
     * Example: now is Tuesday 01:00 and a Monday span runs 22:00–02:00. Yesterday's id is 1 and
     * dayRef is Monday 22:00 to Tuesday 02:00. It contains now, and 02:00 is before 22:00, so the
     * interval is returned.
     */
    private Interval overnightInterval(DaySpanPersisted day, DateTime startTime, DateTime endTime) {
        // a span that started yesterday, runs past midnight and is still open now
        Interval dayRef = new Interval(withDateFrom(now.minus(Days.days(1)), startTime), withDateFrom(now, endTime));
        int dayIdCalendarNow = day.getDayIdCalendar();
        // Joda numbers Monday 1 to Sunday 7, so this gives yesterday's day id, 7 on a Monday.
        int dayIdMonday = now.minus(Days.days(1)).getDayOfWeek(); // used by DaySpans : mon = 1 ; sun, 7
        // The interval is returned only when the span's day id matches yesterday's id, its end is
        // before its start, and now lies between yesterday's start and today's end.
        if (dayIdCalendarNow == dayIdMonday && dayRef.contains(now) && endTime.isBefore(startTime)) {
            return dayRef;
        }
        return null;
    }

    /**
     * Same check as overnightInterval, applied to the Realm span type.
     */
    private Interval overnightRealmInterval(DaySpanPersistedRealm day, DateTime startTime, DateTime endTime) {
        // a span that started yesterday, runs past midnight and is still open now
        Interval dayRef = new Interval(withDateFrom(now.minus(Days.days(1)), startTime), withDateFrom(now, endTime));
        int dayIdCalendarNow = day.getDayIdCalendar();
        int dayIdMonday = now.minus(Days.days(1)).getDayOfWeek(); // used by DaySpans : mon = 1 ; sun, 7
        if (dayIdCalendarNow == dayIdMonday && dayRef.contains(now) && endTime.isBefore(startTime)) {
            return dayRef;
        }
        return null;
    }

    /**
     * Shifts now to the next date whose weekday is day, counting today, with 1 for Monday through
     * 7 for Sunday. Example: on a Wednesday (3), day 5 gives a diff of -2, so 2 days later. Day 1
     * gives a diff of 2, so 7 - 2 = 5 days later, the next Monday. Day 3 gives today.
     */
    private DateTime dateOfDay(Integer day) {
        DateTime todayDate = now;
        int dayDiffFromCurrent = todayDate.getDayOfWeek() - day;
        if (dayDiffFromCurrent <= 0) {
            return todayDate.plus(Days.days(-dayDiffFromCurrent));
        } else {
            return todayDate.plus(Days.days(7 - dayDiffFromCurrent));
        }
    }

    private DateTime withDateFrom(DateTime sourceDate, DateTime timeSource) {
        // Keeps the time of day of timeSource and takes only year, month and day from sourceDate.
        return timeSource.withDate(sourceDate.getYear(), sourceDate.getMonthOfYear(), sourceDate.getDayOfMonth());
    }

    private MutableDateTime setDateFrom(DateTime sourceDate, MutableDateTime timeSource) {
        // Changes timeSource in place and returns the same object.
        timeSource.setDate(sourceDate.getYear(), sourceDate.getMonthOfYear(), sourceDate.getDayOfMonth());
        return timeSource;
    }

    private DateTime parseTime(String data) {
        // Joda's HH field accepts 0 to 23, so a leading 24 is rewritten to 00. The to-interval
        // methods then see an end at 00:00 and move it to the next day.
        if (data.startsWith("24")) {
            data = data.replaceFirst("24", "00");
        }
        return timeFormatter.parseDateTime(data);
    }

}
