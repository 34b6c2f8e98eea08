package com.app.resources;

/**
 * String-array resource ids of the search screens, as aapt numbers them in R.
 */
public final class StringResources {
    public static final int suggestions_categories = R.array.suggestions_categories;
}
