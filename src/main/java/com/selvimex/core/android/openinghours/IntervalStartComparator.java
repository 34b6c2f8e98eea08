/*
 * Orders Joda intervals by their start instant only, earlier first; two intervals with equal
 * starts compare as 0 whatever their ends. OpeningHoursIntervals uses it to sort its list.
 */
package com.selvimex.core.android.openinghours;

import java.util.Comparator;

import org.joda.time.Interval;

public class IntervalStartComparator implements Comparator {
    @Override
    public int compare(Object o1, Object o2) {
        // Raw Comparator, so an element that is not an Interval fails here with a
        // ClassCastException.
        Interval i1 = (Interval) o1;
        Interval i2 = (Interval) o2;
        return compareStarts(i1, i2);
    }

    public int compareStarts(Interval iv1, Interval iv2) {
        if (iv1 != null || iv2 != null) {
            if (iv1.getStart().isBefore(iv2.getStart())) {
                return -1;
            } else if (iv1.getStart().isAfter(iv2.getStart())) {
                return 1;
            }
        }
        return 0;
    }
}
