/*
 * Stores one span of a day's opening hours in the search_product_dayspan ORMLite table: start and
 * end strings, a day number and a closed flag, with each row pointing at its
 * SearchOpeningHoursPersisted parent. The two static newFromDay methods turn a search response Day
 * into spans. The one taking only the Day returns an array with a span per opening interval but
 * sets no parent. The one taking the parent keeps just the first interval and attaches the parent.
 */
package com.selvimex.core.android.searchapi.generic.model.detail;

import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted.SearchOpeningHoursPersisted;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period.week.Day;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period.week.day.Open;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.StringUtils;

@DatabaseTable(tableName = "search_product_dayspan")
public class SearchDaySpanPersisted {

    /**
     * Names the foreign key column company_detail_fk, which holds the id of the parent opening
     * hours row.
     */
    public static final String OPENING_HOURS = "company_detail_fk";
    public static final String START_TIME = "start_time";
    public static final String END_TIME = "end_time";
    public static final String DAY_ID_CALENDAR = "day_id_calendar";
    public static final String IS_CLOSED = "is_closed";

    @DatabaseField(generatedId = true)
    private int id;

    /**
     * foreignAutoCreate makes ORMLite insert the parent first if it has no id yet when this row is
     * created; foreignAutoRefresh loads the whole parent each time a span is read.
     */
    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true, columnName = OPENING_HOURS)
    protected SearchOpeningHoursPersisted openingHours;

    @DatabaseField(columnName = START_TIME)
    protected String startTime;

    @DatabaseField(columnName = END_TIME)
    protected String endTime;
    
    /**
     * Filled from Day.getDayOrdinal() by both factory methods.
     */
    @DatabaseField(columnName = DAY_ID_CALENDAR)
    protected int dayIdCalendar;
    
    @DatabaseField(columnName = IS_CLOSED)
    protected boolean isClosed;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public SearchOpeningHoursPersisted getOpeningHours() {
        return openingHours;
    }

    public void setOpeningHours(final SearchOpeningHoursPersisted openingHours) {
        this.openingHours = openingHours;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(final String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(final String endTime) {
        this.endTime = endTime;
    }

    public int getDayIdCalendar() {
        return dayIdCalendar;
    }

    public void setDayIdCalendar(final int dayIdCalendar) {
        this.dayIdCalendar = dayIdCalendar;
    }

    public boolean isClosed() {
        return isClosed;
    }

    public void setIsClosed(final boolean isClosed) {
        this.isClosed = isClosed;
    }

    /**
     * Convert {@link com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period.week.Day}
     * which contains an OpenHours array with one or more spans of open/close times to an array of
     * open/close spans. If the Day is null, or open with no open/close array, null is returned; a
     * closed Day gives one closed span. Convenience method as not all fields are set in this
     * convert method, only day id, start time and end time.
     */
    
    public static SearchDaySpanPersisted[] newFromDay(final Day day) {
        final SearchDaySpanPersisted[] daySpan;

        if (day == null) {
            daySpan = null;
        } else {
            SearchDaySpanPersisted pds = new SearchDaySpanPersisted();
            pds.setDayIdCalendar(day.getDayOrdinal());
            if (day.isClosed()) {
                pds.setIsClosed(true);
                daySpan = new SearchDaySpanPersisted[]{pds};
            } else {
                final Open[] openHours = day.getOpen();

                // Each interval becomes one slot at the same index, but a slot stays null when its
                // from or to string is empty, so callers must skip null entries. Example:
                // intervals 08:00 to 12:00 and an empty start to 18:00 give an array of length 2
                // whose first entry spans 08:00 to 12:00 and whose second is null.
                if (ArrayUtils.isNotEmpty(openHours)) {
                    daySpan = new SearchDaySpanPersisted[openHours.length];

                    for (int i = 0; i < openHours.length; i++) {
                        pds = new SearchDaySpanPersisted();
                        pds.setDayIdCalendar(day.getDayOrdinal());
                        pds.setStartTime(openHours[i].getFrom());
                        pds.setEndTime(openHours[i].getTo());

                        if (!StringUtils.isEmpty(pds.getStartTime()) && !StringUtils.isEmpty(pds.getEndTime())) {
                            daySpan[i] = pds;
                        }
                    }
                } else {
                    daySpan = null;
                }
            }
        }

        return daySpan;
    }

    public static SearchDaySpanPersisted newFromDay(SearchOpeningHoursPersisted oh, final Day day) {
        SearchDaySpanPersisted pds = new SearchDaySpanPersisted();
        // day must not be null; it is read here without a check.
        pds.setDayIdCalendar(day.getDayOrdinal());
        if (day.isClosed()) {
            pds.setIsClosed(true);
        } else {
            final Open[] openHours = day.getOpen();

            // Only the first interval is copied; any further ones are dropped.
            if (ArrayUtils.isNotEmpty(openHours)) {
                pds.setStartTime(openHours[0].getFrom());
                pds.setEndTime(openHours[0].getTo());
            }
        }

        // An open day is discarded only when both times are empty, so a span with just one time
        // set is kept, while a closed day is always kept and gets the parent. Example: an open Day
        // with one interval from 09:00 to an empty end returns a span starting at 09:00 with no
        // end, linked to oh.
        if (!pds.isClosed && StringUtils.isEmpty(pds.getStartTime()) && StringUtils.isEmpty(pds.getEndTime())) {
            pds = null;
        } else {
            pds.setOpeningHours(oh);
        }

        return pds;
    }
    
    
}
