/*
 * Maps one span of a day's opening hours to an ORMLite table: a start and end time, a day ordinal,
 * a closed flag and a foreign link to the parent OpeningHoursPersisted row. newFromDay turns a
 * parsed Day into spans, and it keeps only the openings whose "H:M" times pass isValidFromToSpan
 * and links each kept span to the parent. The time checks are static and read the span's fields
 * directly.
 */
package com.selvimex.core.android.searchapi.generic.model.detail;

import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted.OpeningHoursPersisted;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period.week.Day;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period.week.day.Open;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.ArrayUtils;

@DatabaseTable(tableName = "ip_product_dayspan")
public class DaySpanPersisted {

    /**
     * Names the foreign-key column that points at the parent OpeningHoursPersisted row.
     */
    public static final String OPENING_HOURS = "company_detail_fk";
    public static final String START_TIME = "start_time";
    public static final String END_TIME = "end_time";
    public static final String DAY_ID_CALENDAR = "day_id_calendar";
    public static final String IS_CLOSED = "is_closed";


    @DatabaseField(generatedId = true)
    private int id;

    /**
     * With foreignAutoRefresh, ORMLite loads the parent's fields when this row is read. With
     * foreignAutoCreate, it inserts a parent that has no id yet when this row is created.
     */
    @DatabaseField(foreign = true, columnName = OPENING_HOURS, foreignAutoRefresh = true, foreignAutoCreate = true)
    private OpeningHoursPersisted openingHours;

    @DatabaseField(columnName = START_TIME)
    private String startTime;

    @DatabaseField(columnName = END_TIME)
    private String endTime;

    /**
     * Set from Day.getDayOrdinal(), the same value for every span of one day.
     */
    @DatabaseField(columnName = DAY_ID_CALENDAR)
    private int dayIdCalendar;

    @DatabaseField(columnName = IS_CLOSED)
    private boolean isClosed;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public OpeningHoursPersisted getOpeningHours() {
        return openingHours;
    }

    public void setOpeningHours(OpeningHoursPersisted openingHours) {
        this.openingHours = openingHours;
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

    /**
     * Returns null when day is null, or when it is open and its openings are null or empty. A
     * closed day gives one closed span. Otherwise it returns one span per opening with valid
     * times, which may be an empty array. Each kept span points to parentOpeningHours and carries
     * day.getDayOrdinal().
     */
    public static DaySpanPersisted[] newFromDay(OpeningHoursPersisted parentOpeningHours, Day day) {
        DaySpanPersisted daySpanArray[] = null;
        if (day != null) {
            // This first span is only kept on the closed path. On the open path each opening gets
            // its own new span.
            DaySpanPersisted daySpan = new DaySpanPersisted();
            daySpan.setDayIdCalendar(day.getDayOrdinal());
            if (day.isClosed()) {
                daySpan.setIsClosed(true);
                daySpan.setOpeningHours(parentOpeningHours);
                daySpanArray = new DaySpanPersisted[1];
                daySpanArray[0] = daySpan;
            } else {
                Open openings[] = day.getOpen();
                if (ArrayUtils.isNotEmpty(openings)) {
                    List<DaySpanPersisted> list = new ArrayList<>();
                    for (int index = 0; index < openings.length; index++) {
                        // Spans that fail validation are never linked to the parent and are simply
                        // dropped. Example: openings 08:00-12:00 and 13:00-x give one span.
                        daySpan = new DaySpanPersisted();
                        daySpan.setDayIdCalendar(day.getDayOrdinal());
                        daySpan.setStartTime(openings[index].getFrom());
                        daySpan.setEndTime(openings[index].getTo());
                        if (isValidFromToSpan(daySpan)) {
                            daySpan.setOpeningHours(parentOpeningHours);
                            list.add(daySpan);
                        }
                    }
                    // If every opening is invalid, the list is empty and this returns a
                    // zero-length array, not null.
                    daySpanArray = list.toArray(new DaySpanPersisted[0]);
                }
            }
        }
        return daySpanArray;
    }

    public static boolean isValidFromToSpan(DaySpanPersisted span) {
        return isValidTime(span.startTime) && isValidTime(span.endTime);
    }

    /**
     * The string must split on ":" into exactly two parts. "8:30" passes, while "08:30:00" gives
     * three parts and "0830" gives one, so both fail. String.split drops trailing empty strings,
     * so "08:" yields one part and fails.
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
     * A part that does not parse, including one with spaces such as " 8", leaves number at -1 and
     * so fails. Hours 0 to 24 pass and minutes 0 to 59 pass, so "24:00" is valid and "25:00" is
     * not.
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
