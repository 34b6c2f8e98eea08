package com.selvimex.core.android.detail.map;

import android.content.res.Resources;
import android.location.Location;
import android.view.View;

import com.app.resources.ResourceBools;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.widget.StatMapView;
import com.squareup.picasso.Callback;

/**
 * Set the visibility of the correct map view. If the picasso map was loaded, hide the fallback
 * stat view. If the picasso load call failed, hide the placeholder and show the fallback stat view
 * at the given location.
 */
public class MapLoadCallback implements Callback {

    private final View placeholderView;
    private final StatMapView mapView;
    private final Location location;

    public MapLoadCallback(final StatMapView view, Location location, View placeholderView) {
        this.mapView = view;
        this.location = location;
        this.placeholderView = placeholderView;
    }

    @Override
    public void onSuccess() {
        // The image loaded, so only the fallback stat map is hidden. The placeholder's visibility
        // is left as it is.
        mapView.setVisibility(View.GONE);
    }

    @Override
    public void onError() {
        // The placeholder is hidden on every failure, whether or not the fallback map is shown
        // below.
        placeholderView.setVisibility(View.GONE);
        // Resources come from the application context rather than the view's context.
        Resources resources = CoreApplication.getAppContext().getResources();
        // Only show the fallback stat map when aerial maps are enabled and a location is known
        if (resources.getBoolean(ResourceBools.stat_map_aerial_enabled) && location != null) {
            mapView.setVisibility(View.VISIBLE);
            mapView.setLocation(location);
        }
    }

}
