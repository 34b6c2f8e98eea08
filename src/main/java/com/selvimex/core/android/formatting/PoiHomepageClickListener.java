/*
 * Opens a homepage URL on click through UrlOpenListener, first recording a homepage event on the
 * POI analytics if that object still exists.
 */
package com.selvimex.core.android.formatting;

import android.content.Context;
import android.view.View;

import com.selvimex.core.android.link.UrlOpenListener;
import com.selvimex.core.android.poi.analytics.PoiAnalytics;

import java.lang.ref.WeakReference;

public class PoiHomepageClickListener extends UrlOpenListener {
    /**
     * The listener holds only a weak reference, so it does not keep the analytics object
     * reachable.
     */
    private WeakReference<PoiAnalytics> analyticsRef;

    public PoiHomepageClickListener(Context context, WeakReference<PoiAnalytics> analyticsRef) {
        super(context);
        this.analyticsRef = analyticsRef;
    }

    @Override
    public void onClick(View v) {
        // get() returns null once the analytics object has been collected; the URL still opens but
        // no event is tracked.
        PoiAnalytics analytics = analyticsRef.get();
        if (analytics != null) {
            analytics.trackHomepage();
        }
        // Tracking comes first, so the event is recorded before the superclass handles the click.
        super.onClick(v);
    }
}
