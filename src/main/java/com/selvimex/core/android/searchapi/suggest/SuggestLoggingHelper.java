package com.selvimex.core.android.searchapi.suggest;

import android.content.Context;

import com.selvimex.core.android.logging.lead.SiteCatalystTracker;
import com.selvimex.core.android.searchapi.suggest.model.Suggestion;

/**
 * Logs the suggestions the user picks, by their type (yp, wp, geo or sw).
 */
public class SuggestLoggingHelper extends SiteCatalystTracker {

    public void logSuggestPicked(Suggestion suggestion, Context context) {
        mSiteCatalyst.trackSimple("suggest_picked_" + suggestion.getType());
    }
}
