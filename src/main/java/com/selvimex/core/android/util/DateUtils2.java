/*
 * Compares dates at minute precision by matching calendar fields.
 */
package com.selvimex.core.android.util;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class DateUtils2 { 
    
    private static final  Calendar calendar = GregorianCalendar.getInstance();

    public static boolean isSameMinuteAsNow(Date date) {
        return isSameMinute(date, new Date(System.currentTimeMillis()));
    }
    
    /**
     * Year, month, day, hour and minute must all match in the default time zone. So 10:15:00 and
     * 10:15:59 match, while 10:15:59 and 10:16:00 differ; seconds and milliseconds are ignored.
     */
    public static boolean isSameMinute(Date date1, Date date2) {
        Calendar calendarDate1 = Calendar.getInstance();
        calendarDate1.setTime(date1);
       
        Calendar calendarDate2 = Calendar.getInstance();
        calendarDate2.setTime(date2);
        
        return calendarDate1.get(Calendar.YEAR) == calendarDate2.get(Calendar.YEAR)
                && calendarDate1.get(Calendar.MONTH) == calendarDate2.get(Calendar.MONTH)
                && calendarDate1.get(Calendar.DAY_OF_MONTH) == calendarDate2.get(Calendar.DAY_OF_MONTH)
                && calendarDate1.get(Calendar.HOUR_OF_DAY) == calendarDate2.get(Calendar.HOUR_OF_DAY)
                && calendarDate1.get(Calendar.MINUTE) == calendarDate2.get(Calendar.MINUTE);
      }

}
