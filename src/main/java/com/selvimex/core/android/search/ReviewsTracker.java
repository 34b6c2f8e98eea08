/*
 * Logs a reviews event by building a tracking name from three fixed segments and sending it with
 * the activity's search and company log data, its selvimexId and "0".
 */
package com.selvimex.core.android.search;

import com.selvimex.core.android.logging.lead.SiteCatalystTracker;

class ReviewsTracker extends SiteCatalystTracker
{

    final ReviewsActivity activity;

    ReviewsTracker(ReviewsActivity activity)
    {
        this.activity = activity;
    }

    void trackReviewsView()
    {
        String s = mSiteCatalyst.buildTrackingName("cs", "ip", "review");
        mSiteCatalyst.trackLogData(s, activity.handleBackStack(), activity.getCompanyLogData(), activity.selvimexId, "0");
    }
}
