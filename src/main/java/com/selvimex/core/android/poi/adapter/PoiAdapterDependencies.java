/*
 * Immutable bundle of the collaborators and layout values a POI adapter needs, so that they travel
 * as one constructor argument. Every field is final, set once in the constructor and only read
 * back through getters. Nothing is validated, so null services or any int for column count and row
 * spacing pass through exactly as given.
 */
package com.selvimex.core.android.poi.adapter;

import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.location.LocationServiceConnector;
import com.selvimex.core.android.map.streetview.StreetViewController;
import com.selvimex.core.android.place.PoiDetailCallback;
import com.selvimex.core.android.poi.analytics.PoiAnalytics;

public class PoiAdapterDependencies {

    private final LocationServiceConnector locationProvider;
    /**
     * Stored under the name settings although its type is PoiDetailCallback; the getter keeps that
     * name.
     */
    private final PoiDetailCallback settings;
    private final StreetViewController streetViewLauncher;
    private final PoiAnalytics analytics;
    private final BaseFragmentActivity activity;
    /**
     * Copied without range checks, so zero or negative values reach whoever reads them.
     */
    private final int columnCount;
    private final int rowSpacing;

    public PoiAdapterDependencies(LocationServiceConnector locationProvider, PoiDetailCallback settings,
                                  StreetViewController streetViewLauncher, PoiAnalytics analytics, BaseFragmentActivity activity,
                                  int columnCount, int rowSpacing) {

        this.locationProvider = locationProvider;
        this.settings = settings;
        this.streetViewLauncher = streetViewLauncher;
        this.analytics = analytics;
        this.activity = activity;
        this.columnCount = columnCount;
        this.rowSpacing = rowSpacing;

    }

    public LocationServiceConnector getLocationProvider() {
        return locationProvider;
    }

    public PoiDetailCallback getSettings() {
        return settings;
    }

    public StreetViewController getStreetViewLauncher() {
        return streetViewLauncher;
    }

    public PoiAnalytics getAnalytics() {
        return analytics;
    }

    public BaseFragmentActivity getActivity() {
        return activity;
    }

    public int getColumnCount() {
        return columnCount;
    }

    public int getRowSpacing() {
        return rowSpacing;
    }
}
