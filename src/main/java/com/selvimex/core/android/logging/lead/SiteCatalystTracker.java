/*
 * Base for classes that use an AnalyticsTracker. Its constructor has the application component
 * inject the new instance, filling mSiteCatalyst before any subclass constructor body runs.
 */
package com.selvimex.core.android.logging.lead;

import com.selvimex.core.android.AnalyticsTracker;
import com.selvimex.core.android.CoreApplication;

import javax.inject.Inject;

/**
 * Abstract class for injecting {@link com.selvimex.core.android.AnalyticsTracker}
 */
public abstract class SiteCatalystTracker {

    @Inject
    protected AnalyticsTracker mSiteCatalyst;

    public SiteCatalystTracker() {
        CoreApplication.getComponent().inject(this);
    }

}
