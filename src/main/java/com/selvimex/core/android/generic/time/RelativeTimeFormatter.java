/*
 * Formats a past timestamp as localized relative text, choosing the coarsest unit that fits.
 */
package com.selvimex.core.android.generic.time;

import android.text.format.DateUtils;

import com.selvimex.core.android.CoreApplication;

public class RelativeTimeFormatter {
  public static String formatRelativeTime(long date) {
    long now = System.currentTimeMillis();
    long distance = now - date;

    // Resolution follows the age: under a minute uses seconds, under an hour minutes, under a day
    // hours, and anything older days. For example, 90 minutes ago uses hours. A future date gives
    // a negative distance and so uses seconds.
    long minResolution = DateUtils.MINUTE_IN_MILLIS;

    if (distance < DateUtils.MINUTE_IN_MILLIS) {
      minResolution = DateUtils.SECOND_IN_MILLIS;
    } else if (distance >= DateUtils.HOUR_IN_MILLIS) {
      if (distance < DateUtils.DAY_IN_MILLIS) {
        minResolution = DateUtils.HOUR_IN_MILLIS;
      } else {
        minResolution = DateUtils.DAY_IN_MILLIS;
      }
    }

    int flags = DateUtils.FORMAT_ABBREV_RELATIVE;
    return (String) DateUtils.getRelativeDateTimeString(CoreApplication.getAppContext(),
        date, minResolution, DateUtils.WEEK_IN_MILLIS, flags);
  }
}
