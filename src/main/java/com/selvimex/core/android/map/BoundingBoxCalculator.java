/*
 * Computes the latitude/longitude rectangle to show for a list of location sources around an
 * optional center point. Each source becomes a DistancedLocation; the valid ones are sorted
 * nearest-first when a center exists. The list is then cut to the five nearest unless the sixth
 * (or last) entry passes isWithinDistance. The minimum and maximum of the remaining coordinates
 * form the box. When no valid location remains, or a coordinate list is empty, a fixed box read
 * from integer resources is returned instead.
 */
package com.selvimex.core.android.map;

import android.content.res.Resources;
import android.location.Location;

import com.app.resources.IntegerIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.generic.LocationFactory;
import com.selvimex.core.android.generic.LocationSource;
import com.selvimex.core.android.generic.TileMath;
import com.selvimex.core.android.map.myvr.model.DisplayBoundingBox;
import com.selvimex.core.android.util.LocationUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class BoundingBoxCalculator {

    /**
     * Example: eight valid points, and a center whose sixth-nearest point passes isWithinDistance,
     * give a box over all eight points; if that point fails the check, the box spans only the five
     * nearest.
     */
    public DisplayBoundingBox findBoundingBox(List<? extends LocationSource> locations, Location center) {
        List<DistancedLocation> distanceMap = collectDistances(locations, center);

        DisplayBoundingBox boundingBox;
        if (distanceMap.isEmpty()) {
            boundingBox = defaultBoundingBox();
        } else {
            int cutoffIndex = findCutoffIndex(distanceMap, center);
            CoordinateLists coordinateLists = selectNearest(distanceMap, cutoffIndex);
            boundingBox = boundsFromCoordinates(coordinateLists.latitudes, coordinateLists.longitudes);
        }
        return boundingBox;
    }

    private CoordinateLists selectNearest(List<DistancedLocation> distanceMap, int cutoffIndex) {
        Iterator<DistancedLocation> entries = distanceMap.iterator();
        List<Double> latitudes = new ArrayList<Double>();
        List<Double> longitudes = new ArrayList<Double>();
        // The hasNext check bounds the loop when cutoffIndex exceeds the list size, as happens
        // when findCutoffIndex returns 5 for a list of three.
        for (int i = 0; i < cutoffIndex && entries.hasNext(); i++) {
            DistancedLocation entry = entries.next();
            latitudes.add(entry.latitude);
            longitudes.add(entry.longitude);
        }
        return new CoordinateLists(latitudes, longitudes);
    }

    private List<DistancedLocation> collectDistances(List<? extends LocationSource> locations, Location center) {
        List<DistancedLocation> distanceMap = new ArrayList<DistancedLocation>();
        // A null or empty input yields an empty list, which sends findBoundingBox to the default
        // box.
        if (locations != null && !locations.isEmpty()) {
            for (LocationSource source : locations) {
                Location current = LocationFactory.create(source.getLatitude(), source.getLongitude());
                // Coordinates failing LocationUtils.isValidLocation are dropped here, so they
                // never affect the bounds.
                if (LocationUtils.isValidLocation(current)) {
                    // distanceTo gives metres; without a center every entry gets distance 0.
                    double distance = center != null ? center.distanceTo(current) : 0.0;
                    distanceMap.add(new DistancedLocation(current, distance));
                }
            }
        }
        // Without a center the list keeps input order, but findCutoffIndex then returns the full
        // size, so every entry is used anyway.
        if (center != null) {
            Collections.sort(distanceMap);
        }
        return distanceMap;
    }

    /**
     * Returns how many of the sorted locations to include: all of them if the sixth (or last)
     * location is close enough to the center, otherwise five.
     */
    private int findCutoffIndex(List<DistancedLocation> distanceMap, Location center) {
        // For 10 entries this checks index 5, and for 3 entries it checks index 2. Returning 5 for
        // a short list does no harm, because selectNearest also stops at the end of the list.
        int lastIndex = Math.min(distanceMap.size() - 1, 5);
        DistancedLocation last = distanceMap.get(lastIndex);
        Location lastLocation = LocationFactory.create(last.latitude, last.longitude);
        return isWithinDistance(lastLocation, center) ? distanceMap.size() : 5;
    }

    private boolean isWithinDistance(Location lastLocation, Location location) {
        // A null reference point counts as within distance. Otherwise the value TileMath.zoomToFit
        // returns for the two points must be below 10.
        return location == null || new TileMath().zoomToFit(lastLocation, location) < 10;
    }

    /**
     * Sorts the caller's lists in place. Each list is sorted on its own, so latitude/longitude
     * pairing is not kept, but only the first and last elements are read. An empty list in either
     * argument gives the default box.
     */
    public DisplayBoundingBox boundsFromCoordinates(List<Double> latitudes, List<Double> longitudes) {
        DisplayBoundingBox bounds;
        if (latitudes.isEmpty() || longitudes.isEmpty()) {
            bounds = defaultBoundingBox();
        } else {
            Collections.sort(longitudes);
            Collections.sort(latitudes);
            bounds = new DisplayBoundingBox();
            bounds.setMinLongitude(longitudes.get(0));
            bounds.setMaxLongitude(longitudes.get(longitudes.size() - 1));
            bounds.setMinLatitude(latitudes.get(0));
            bounds.setMaxLatitude(latitudes.get(latitudes.size() - 1));
        }
        return bounds;
    }

    public DisplayBoundingBox defaultBoundingBox() {
        DisplayBoundingBox bounds;
        bounds = new DisplayBoundingBox();

        // Relies on CoreApplication already holding the application context. The four limits come
        // from integer resources, so they are whole numbers.
        final Resources resources = CoreApplication.getAppContext().getResources();
        bounds.setMinLongitude(resources.getInteger(IntegerIds.minimum_longitude));
        bounds.setMaxLongitude(resources.getInteger(IntegerIds.maximum_longitude));
        bounds.setMinLatitude(resources.getInteger(IntegerIds.minimum_latitude));
        bounds.setMaxLatitude(resources.getInteger(IntegerIds.maximum_latitude));
        return bounds;
    }

}
