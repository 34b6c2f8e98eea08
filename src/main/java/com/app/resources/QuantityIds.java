/*
 * Holds four plurals ids, each set once in the static initializer to a value from 2131296256 to
 * 2131296259.
 */
package com.app.resources;

/**
 * Plurals resource ids.
 */
public final class QuantityIds {

    public static final int details_reviews_number;

    public static final int hours_quantity;

    public static final int minutes_quantity;

    public static final int minutes_shortened_quantity;

    static {
        int resId;

        // Takes the highest value, 2131296259, although its name sorts first, so here the values
        // do not follow name order.
        resId = 2131296259;
        details_reviews_number = resId;

        resId = 2131296256;
        hours_quantity = resId;

        resId = 2131296257;
        minutes_quantity = resId;

        resId = 2131296258;
        minutes_shortened_quantity = resId;
    }
}
