/*
 * Sends a review-submit tracking call through the inherited mSiteCatalyst. It reads the company id
 * and log data from the WriteReviewActivity it was built with, so those fields must already have
 * been read from the intent.
 */
package com.selvimex.core.android.review.activity;

import com.selvimex.core.android.logging.lead.SiteCatalystTracker;

class ReviewTracker extends SiteCatalystTracker {

    final WriteReviewActivity activity;

    ReviewTracker(WriteReviewActivity writeReviewActivity) {
        activity = writeReviewActivity;
    }

    void trackSubmit() {
        String prefix = mSiteCatalyst.buildTrackingName("cs",
                "rv", "review_submit");
        mSiteCatalyst.trackLogData(prefix, activity.searchLogData,
                activity.companyLogData, activity.companyId, "0");
    }
}
