/*
 * Builds commands for map layers. Two factories turn route waypoints or places into an
 * ExecuteHolder whose add-points query targets the given layer id. A third builds nested maps that
 * clear that layer's points. Points keep the order of the input list, and every point gets the
 * same third value, 100.0.
 */
package com.selvimex.core.android.map.myvr;

import com.selvimex.core.android.map.myvr.model.ExecuteHolder;
import com.selvimex.core.android.map.myvr.model.ExecuteHolder.Execute.Query.Points;
import com.selvimex.core.android.map.myvr.model.ExecuteHolder.Execute.Query.Points.Point;
import com.selvimex.core.android.searchapi.getapi.model.RouteWaypoint;
import com.selvimex.core.android.searchapi.hafas.model.Place;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyVrExecuteBuilder {
    public static ExecuteHolder fromRouteWaypoints(List<RouteWaypoint> waypoints, int layerId) {
        ExecuteHolder tempQuery = new ExecuteHolder();
        int i = 0;
        // Sized from the list, so an empty list yields an add-points query with an empty point
        // array.
        Point[] points = new Point[waypoints.size()];
        for (RouteWaypoint waypoint : waypoints) {
            // Coordinates go in x, y order, and the third argument is the fixed 100.0 for every
            // waypoint.
            points[i] = new Point(waypoint.getX(), waypoint.getY(), 100.0);
            i++;
        }
        Points addPoints = tempQuery.getExecuteOnLayer().getQuery().getAddPoints();
        addPoints.setId(layerId);
        addPoints.setPoints(points);
        return tempQuery;
    }

    public static ExecuteHolder fromPlaces(List<Place> places, int layerId) {
        ExecuteHolder tempQuery = new ExecuteHolder();
        int i = 0;
        Point[] points = new Point[places.size()];
        for (Place place : places) {
            // Longitude is passed first and latitude second, matching the x, y order used for
            // waypoints; a null or non-numeric string throws here and no holder is returned.
            points[i] = new Point(Double.parseDouble(place.getLon()),
                    Double.parseDouble(place.getLat()),
                    100.0);
            i++;
        }
        Points addPoints = tempQuery.getExecuteOnLayer().getQuery().getAddPoints();
        addPoints.setId(layerId);
        addPoints.setPoints(points);
        return tempQuery;
    }

    /**
     * Returns plain nested maps that are not yet serialized; for example, layer 3 gives
     * {executeOnLayer={query={clearPoints={id=3}}}}.
     */
    public static Map<String, Object> buildClearPointsQuery(int layerId) {
        Map<String, Object> setMapTypeQuery = new HashMap<>();
        Map<String, Object> executeOnLayer = new HashMap<>();
        Map<String, Object> query = new HashMap<>();
        Map<String, Object> clearPoints = new HashMap<>();
        setMapTypeQuery.put("executeOnLayer", executeOnLayer);
        executeOnLayer.put("query", query);
        query.put("clearPoints", clearPoints);
        clearPoints.put("id", layerId);
        return setMapTypeQuery;
    }
}
