/*
 * Writes and reads a search's outcome on an Intent as an int state plus four independent boolean
 * error flags, each under its own private key. The flags default to false when absent, so an
 * Intent that never had an error put on it reports none. hasAnyError and hasNoError derive their
 * answer from those four flags alone.
 */
package com.selvimex.core.android.search.service;

import android.content.Intent;

/**
 * Handles search state in intent.
 */
public class SearchStateExtras {

    private static final String SEARCH_STATE_KEY = "com.selvimex.core.android.search.SearchState.SEARCH_STATE_KEY";
    private static final String NETWORK_ERROR = "com.selvimex.core.android.search.NETWORK_ERROR";
    private static final String SERVER_ERROR = "com.selvimex.core.android.search.SERVER_ERROR";
    private static final String DATABASE_ERROR = "com.selvimex.core.android.search.DATABASE_ERROR";
    private static final String NO_HITS_ERROR = "com.selvimex.core.android.search.NO_HITS_ERROR";

    public static void putSearchState(Intent intent, int searchState) {
        intent.putExtra(SEARCH_STATE_KEY, searchState);
    }

    public static int getSearchState(Intent intent) {
        // A missing state reads as -1, so a stored state of -1 cannot be told apart from no state
        // at all.
        return intent.getIntExtra(SEARCH_STATE_KEY, -1);
    }

    public static void putNetworkError(Intent intent, boolean error) {
        intent.putExtra(NETWORK_ERROR, error);
    }

    public static boolean hasNetworkError(Intent intent) {
        return intent.getBooleanExtra(NETWORK_ERROR, false);
    }

    public static void putServerError(Intent intent, boolean error) {
        intent.putExtra(SERVER_ERROR, error);
    }

    public static boolean hasServerError(Intent intent) {
        return intent.getBooleanExtra(SERVER_ERROR, false);
    }

    public static void putDatabaseError(Intent intent, boolean error) {
        intent.putExtra(DATABASE_ERROR, error);
    }

    public static boolean hasDatabaseError(Intent intent) {
        return intent.getBooleanExtra(DATABASE_ERROR, false);
    }

    public static void putNoHitsError(Intent intent, boolean error) {
        intent.putExtra(NO_HITS_ERROR, error);
    }

    public static boolean hasNoHitsError(Intent intent) {
        return intent.getBooleanExtra(NO_HITS_ERROR, false);
    }

    public static boolean hasAnyError(Intent intent) {
        // Stops at the first flag that is true, and any single true flag makes the result true. A
        // new error flag only counts toward hasAnyError and hasNoError once it is added to this
        // expression.
        return hasNetworkError(intent) || hasDatabaseError(intent) || hasNoHitsError(intent) || hasServerError(intent);
    }

    public static boolean hasNoError(Intent intent) {
        return !hasAnyError(intent);
    }
}
