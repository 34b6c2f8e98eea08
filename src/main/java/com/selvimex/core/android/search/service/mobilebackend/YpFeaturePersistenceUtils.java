package com.selvimex.core.android.search.service.mobilebackend;

import com.selvimex.core.android.searchapi.generic.model.detail.DaySpanPersisted;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.persisted.OpeningHoursPersisted;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.Period;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period.Week;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.products.period.week.Day;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.apache.commons.lang3.ArrayUtils;

/**
 * Class with utility-methods for
 * {@link OpeningHoursPersisted}
 */
public class YpFeaturePersistenceUtils {

	/**
	 * Create an {@link OpeningHoursPersisted} with linked {@link DaySpanPersisted}
	 * to the {@link Period} parsed from the backend.
	 *      
	 * @param period the parsed period.
	 * @param repo the dao for caching
	 * @return the created {@link OpeningHoursPersisted} 
	 * @throws SQLException when saving the day spans fails
	 */
	public static OpeningHoursPersisted getOpeningHoursWithSavedDaySpans(Period period, final Dao<DaySpanPersisted, String> repo) throws SQLException {

		OpeningHoursPersisted openingHours = new OpeningHoursPersisted();
		openingHours.setTitle(period.getTitle());
		
		Week week = period.getWeek();
		// Without a week, no day spans are built or saved, and the result carries only the title.
		if (week != null) {
			List<DaySpanPersisted> daySpans = new ArrayList<DaySpanPersisted>();
			// Spans are added Monday through Sunday into one list, so the list follows that day
			// order.
			daySpans = addDaySpanFromDayIfValid(openingHours, week.getMon(), daySpans);
			daySpans = addDaySpanFromDayIfValid(openingHours, week.getTue(), daySpans);
			daySpans = addDaySpanFromDayIfValid(openingHours, week.getWed(), daySpans);
			daySpans = addDaySpanFromDayIfValid(openingHours, week.getThu(), daySpans);
			daySpans = addDaySpanFromDayIfValid(openingHours, week.getFri(), daySpans);
			daySpans = addDaySpanFromDayIfValid(openingHours, week.getSat(), daySpans);
			daySpans = addDaySpanFromDayIfValid(openingHours, week.getSun(), daySpans);
			// Only the day spans are saved here; openingHours itself is returned unsaved.
			createOrUpdate(daySpans, repo);
		}

		return openingHours;

	}


    /**
     * Creates or updates the given entities within a single batch task.
     * @throws SQLException When the batch task fails.
     */
    public static <T> void createOrUpdate(final List<T> entities, final Dao<T, String> dao) throws SQLException {
        try {
            dao.callBatchTasks(new Callable<Object>() {
                @Override
                public Object call() throws SQLException {
                    for (T entity : entities) {
                        dao.createOrUpdate(entity);
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            // Any failure from the batch, checked or unchecked, reaches the caller as an
            // SQLException that carries only the message.
            throw new SQLException(e.getMessage());
        }
    }
    
	private static List<DaySpanPersisted> addDaySpanFromDayIfValid(OpeningHoursPersisted openingHours, Day day, List<DaySpanPersisted> daySpans) {
        if (day != null) {
            DaySpanPersisted[] thisDaysSpans = DaySpanPersisted.newFromDay(openingHours, day);
			// The day's spans are added only when ArrayUtils.isNotEmpty accepts the array.
			if (ArrayUtils.isNotEmpty(thisDaysSpans)) {
				for(DaySpanPersisted daySpanPersisted : thisDaysSpans) {
					daySpans.add(daySpanPersisted);
				}
			}
        }
        // This is the same list that was passed in, with this day's spans appended.
        return daySpans;
	}

}
