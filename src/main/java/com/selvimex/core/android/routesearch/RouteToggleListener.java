/*
 * Callbacks from RouteToggleController for a switch to public or car routing and for a newly
 * picked departure time.
 */
package com.selvimex.core.android.routesearch;

import java.util.Date;

public interface RouteToggleListener {
    void onPublicRouteSelected();

    void onTimeChanged(Date getDate);

    void onCarRouteSelected();
}
