/*
 * Reports gallery page flips to the site tracker, reading the activity's current log data and id
 * on each call.
 */
package com.selvimex.core.android.detail.gallery;

import com.selvimex.core.android.logging.lead.SiteCatalystTracker;

class GalleryTracker extends SiteCatalystTracker {
    final GalleryActivity activity;

    GalleryTracker(GalleryActivity activity) {
        this.activity = activity;
    }

    void trackPage() {
        mSiteCatalyst.trackGalleryFlip(activity.companyLogData, null, activity.selvimexId);
    }
}
