package com.selvimex.core.android.map.overlay;

import android.app.Activity;
import android.content.res.Resources;
import android.location.Location;
import android.util.DisplayMetrics;

import com.app.resources.DimenIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.generic.LocationFactory;
import com.selvimex.core.android.generic.PointD;
import com.selvimex.core.android.generic.TileMath;
import com.selvimex.core.android.map.myvr.model.DisplayBoundingBox;
import com.selvimex.core.android.slidingpanel.SlidingPanelController;
import com.selvimex.core.android.search.controller.SearchBar;
import com.selvimex.core.android.util.WindowUtils;
import com.selvimex.core.android.widget.scrollingsearch.PanelState;

/**
 * Fits a box into the map area left between the top panel and the bottom search bar. It caches one
 * box per panel state.
 */
public class BoundingBoxCalculator {
    /**
     * Static, so every instance shares one lock and calls are serialised across instances.
     */
    private static final Object lock = new Object();
    // the pixel height of a standard POI
    private final int poiHeight;
    // the pixel horizontal offset of the map UI
    private final int horizontalOffset;
    public static final String TAG = BoundingBoxCalculator.class.getName();
    private TileMath projection;
    /**
     * cachedSearchBox is returned when collapsed, cachedPoiBox when anchored. lastBox is the
     * fallback when no box is passed.
     */
    private DisplayBoundingBox cachedSearchBox, cachedPoiBox, lastBox;
    private SlidingPanelController layoutHelper;
    private PanelState searchState;
    private SearchBar searchBar;
    private Location userLocation;

    // set after a box has been computed, so that the next update keeps the other cached box
    private boolean skipNextUpdate = false;
    /**
     * Creates a boundingBox object
     * @param searchBar search bar
     * @param layoutHelper layout helper
     */
    public BoundingBoxCalculator(SearchBar searchBar, SlidingPanelController layoutHelper) {
        this.searchBar = searchBar;
        this.layoutHelper = layoutHelper;


        Resources poiRes = CoreApplication.getAppContext().getResources();
        poiHeight = poiRes.getDimensionPixelSize(DimenIds.bounding_box_poi_height);
        horizontalOffset = poiRes.getDimensionPixelSize(DimenIds.bounding_box_horizontal_offset);
        projection = new TileMath();
    }

    /**
     * Updates the calculate bounding box using currently selected alternatives
     *
     * @param boundingBox box that has been calculated
     * @param userLocation user location
     */
    public void updateBoundingBox(DisplayBoundingBox boundingBox, Location userLocation) {
        synchronized (lock) {
            // searchState stays null until the first computeBoundingBox, so before that only
            // lastBox and userLocation are recorded.
            if (searchState != null) {
                searchState = layoutHelper.getPanelState();
                // The box goes into the cache for the current state, and the other cache is
                // cleared. The exception is right after a compute, where skipNextUpdate keeps it
                // once.
                if (searchState.isCollapsed()) {
                    cachedSearchBox = boundingBox;
                    if(skipNextUpdate){
                        skipNextUpdate = false;
                    }else{
                        cachedPoiBox = null;
                    }
                } else if (searchState.isAnchored()) {
                    cachedPoiBox = boundingBox;
                    if(skipNextUpdate){
                        skipNextUpdate = false;
                    }else{
                        cachedSearchBox = null;
                    }
                } else if (searchState.isExpanded()) {
                    if(skipNextUpdate){
                        skipNextUpdate = false;
                    }else{
                        cachedSearchBox = null;
                        cachedPoiBox = null;
                    }
                }
            }
            lastBox = boundingBox;
            this.userLocation = userLocation;
        }
    }

    /**
     * Compute the bounding box to use, bases the calculation on the currently selected alternative (Collapsed search,
     * expanded results, expanded poi. Uses boundingBox and pois to compute a reasonable zoom level and center
     *
     * @param boundingBox box to fit, or null to use a cached box
     * @return box that will paint as large as possible, or null if the map has no size yet
     */
    public DisplayBoundingBox computeBoundingBox(DisplayBoundingBox boundingBox, boolean useDetail) {
        synchronized (lock) {
            searchState = layoutHelper.getPanelState();
            // Makes the next updateBoundingBox keep the other state's cached box.
            skipNextUpdate = true;

            DisplayBoundingBox targetBox;
            if (boundingBox != null) {
                targetBox = boundingBox;
            } else if (searchState.isCollapsed() && cachedSearchBox != null) {
                // Cached boxes are returned as they are, without recomputing. With a null argument
                // and no usable cache, lastBox must already be set.
                return cachedSearchBox;
            } else if (searchState.isAnchored() && cachedPoiBox != null) {
                return cachedPoiBox;
            } else {
                targetBox = lastBox;
            }
            // the vertical space the map has
            int padding = topPadding();
            int vPad = bottomPadding();
            int fullHeight = WindowUtils.getDisplayMetrics().heightPixels;
            // For example, a 1920 px screen with 300 px top and 200 px bottom padding leaves 1420
            // px.
            int viewHeight = (fullHeight - padding) - vPad;
            if (viewHeight < 0) {
                // we do not have a size yet, ignore
                return null;
            }

            Location minPoint = LocationFactory.create(targetBox.getMinLatitude(), targetBox.getMinLongitude());
            Location maxPoint = LocationFactory.create(targetBox.getMaxLatitude(), targetBox.getMaxLongitude());

            int zoom = findZoomLevel(minPoint, maxPoint, viewHeight);

            // Re-centres only when the user location is known and both corners fit with it at zoom
            // 10 or closer.
            if (isMovedEnough(minPoint, maxPoint)) {
                // center the box on the user location
                LocationPair corners = centredCorners(minPoint, maxPoint, fullHeight);
                minPoint = corners.first;
                maxPoint = corners.second;
            }

            if (isSamePoint(minPoint, maxPoint)) {
                // Identical corners have no span, so a fixed-size box is built around the point.
                // With viewHeight 1420 it is 5680 px wide, and the point lies on its southern edge
                // because the anchor is 0.
                lastBox = boxAroundPoint(minPoint, viewHeight * 4, 0, zoom);
                return lastBox;
            }
            if (useDetail) {
                // For example, 1920/1420 gives about 1.35. An anchor of 200/(200+300) = 0.4 puts
                // 60% of the added height above and 40% below.
                double factor = (double) fullHeight / viewHeight;
                double anchor = (double) vPad / (vPad + padding);
                cachedPoiBox = scaledBox(minPoint, maxPoint, factor, anchor, zoom);
                lastBox = cachedPoiBox;
                return lastBox;
            } else if (searchState.isCollapsed()) {
                cachedSearchBox = scaledBox(minPoint, maxPoint, (double) scrollTopPadding() / fullHeight,
                        (double) (poiHeight + vPad) / fullHeight, zoom);
                lastBox = cachedSearchBox;
                return lastBox;
            } else if (searchState.isAnchored()) {
                cachedPoiBox = scaledBox(minPoint, maxPoint, (double) fullHeight / scrollTopPadding(),
                        (double) (vPad - poiHeight) / fullHeight, zoom);
                lastBox = cachedPoiBox;
                return lastBox;
            } else {
                lastBox = scaledBox(minPoint, maxPoint, 1, 0, zoom);
                return lastBox;
            }
        }
    }

    /**
     * Compare the input locations with the current user location
     *
     * @param minPoint min location
     * @param maxPoint max location
     * @return true if the user location is known and both corners fit with it at zoom level 10 or closer
     */
    private boolean isMovedEnough(Location minPoint, Location maxPoint) {
        if (userLocation == null) {
            return false;
        }
        // Taking the minimum requires both corners to fit with the user at that zoom.
        int zoomBest = Math.min(projection.zoomToFit(minPoint, userLocation),
                projection.zoomToFit(maxPoint, userLocation));

        return zoomBest >= 10;
    }

    /**
     * Build a box where the center is the user position
     *
     * @param corner1 initial corner
     * @param corner2 second opposite corner
     * @param fullHeight height of the screen
     * @return corners
     */
    private LocationPair centredCorners(Location corner1, Location corner2, int fullHeight) {
        LocationPair corners = paddedCorners(corner1, corner2);
        return alignCorners(corners, fullHeight);

    }

    /**
     * Use user location as fulcrum create a box with the same dimension relative the user position
     *
     * @param corner1 initial corner
     * @param corner2 second opposite corner
     * @return corners telling the size of the box
     */
    private LocationPair paddedCorners(Location corner1, Location corner2) {
        // Pixel maths is done at a fixed zoom of 17. The box extends the same distance on both
        // sides of the user, so the user ends up at its centre.
        int zoomLevel = 17;
        PointD c1pixels = projection.locationToPixels(corner1, zoomLevel);
        PointD c2pixels = projection.locationToPixels(corner2, zoomLevel);
        PointD userPixels = projection.locationToPixels(userLocation, zoomLevel);
        int height = (int) Math.max(Math.abs(userPixels.y - c1pixels.y), Math.abs(userPixels.y - c2pixels.y));
        int width = (int) Math.max(Math.abs(userPixels.x - c1pixels.x), Math.abs(userPixels.x - c2pixels.x));
        PointD c1 = new PointD(userPixels.x - width, userPixels.y - height);
        PointD c2 = new PointD(userPixels.x + width, userPixels.y + height);
        Location north = projection.pixelsToLocation(c1, zoomLevel);
        Location south = projection.pixelsToLocation(c2, zoomLevel);
        return new LocationPair(this, north, south);
    }

    /**
     * Create a box around the specified center
     *
     * @param center center to use
     * @param size   width of the box in pixels, the height is half of it
     * @param anchor share of the height that lies below the center
     * @param zoom   zoom level
     * @return the box
     */
    private DisplayBoundingBox boxAroundPoint(Location center, int size, double anchor, int zoom) {
        // Integer halving, so an odd size loses one pixel.
        int halfSize = size / 2;
        PointD centerPixels = projection.locationToPixels(center, zoom);
        PointD northernmost = new PointD(centerPixels.x - halfSize, centerPixels.y - halfSize * (1 - anchor));
        PointD southernmost = new PointD(centerPixels.x + halfSize, centerPixels.y + halfSize * anchor);
        Location min = projection.pixelsToLocation(northernmost, zoom);
        Location max = projection.pixelsToLocation(southernmost, zoom);
        return new DisplayBoundingBox(min, max);
    }

    /**
     * Create a box that is the same size as intial box but scaled
     *
     * @param minPoint min point for box
     * @param maxPoint max point for box
     * @param factor   factor to scale box
     * @param anchor   where is the point to scale from
     * @param zoom     zoom level box is based on
     * @return a scaled box
     */
    private DisplayBoundingBox scaledBox(Location minPoint, Location maxPoint, double factor, double anchor, int zoom) {
        PointD northernmost = projection.locationToPixels(minPoint, zoom);
        PointD southernmost = projection.locationToPixels(maxPoint, zoom);
        double height = (southernmost.y - northernmost.y);
        double width = (southernmost.x - northernmost.x);
        // For example, height 100, factor 1.5 and anchor 0.4 move the north edge up 30 px and the
        // south edge down 20 px. A width of 200 grows by 50 px on each side.
        northernmost.y -= height * (factor - 1) * (1 - anchor);
        northernmost.x -= width / 2 * (factor - 1);
        southernmost.y += height * (factor - 1) * (anchor);
        southernmost.x += width / 2 * (factor - 1);

        Location min = projection.pixelsToLocation(northernmost, zoom);
        Location max = projection.pixelsToLocation(southernmost, zoom);
        return new DisplayBoundingBox(min, max);
    }

    /**
     * Takes a box and increases the height of one of the sides to match the height of the map
     *
     * @param corners    box to align
     * @param fullHeight desired height
     * @return new cornes that matches the height
     */
    private LocationPair alignCorners(LocationPair corners, int fullHeight) {
        Location northernmost = corners.first;
        Location southernmost = corners.second;
        // findZoomLevel keeps the span at or below fullHeight, so the padding added below is never
        // negative.
        int zoom = findZoomLevel(northernmost, southernmost, fullHeight);
        PointD pixelNorth = projection.locationToPixels(northernmost, zoom);
        PointD pixelSouth = projection.locationToPixels(southernmost, zoom);
        int verticalSpan = (int) (pixelSouth.y - pixelNorth.y);
        // For example, a 1200 px span on a 1920 px screen adds 360 px above and 360 px below.
        int updatePixels = (fullHeight - verticalSpan) / 2;
        pixelNorth.y = (pixelNorth.y - updatePixels);
        pixelSouth.y = (pixelSouth.y + updatePixels);
        northernmost = projection.pixelsToLocation(pixelNorth, zoom);
        southernmost = projection.pixelsToLocation(pixelSouth, zoom);

        return new LocationPair(this, northernmost, southernmost);
    }

    /**
     * compares two locations
     *
     * @param minPoint first corner
     * @param maxPoint second corner
     * @return true if both locations are identical
     */
    private boolean isSamePoint(Location minPoint, Location maxPoint) {
        // Exact double comparison. Nearly equal corners count as a real box.
        return minPoint.getLatitude() == maxPoint.getLatitude() && minPoint.getLongitude() == maxPoint.getLongitude();
    }

    /**
     * Find zoomlevel that makes box a certain height
     * @param northernmost most northern corner
     * @param southernmost most southern point
     * @param maxSpan max height of box
     * @return zoom level that complies with maxspan
     */
    private int findZoomLevel(Location northernmost, Location southernmost, int maxSpan) {
        // Starts at zoomToFit and zooms out one level at a time until the vertical span fits
        // within maxSpan.
        int zoomLevel = projection.zoomToFit(northernmost, southernmost);
        boolean complete = false;
        while (!complete) {
            double verticalSpan = projection.verticalTileSpan(northernmost, southernmost, zoomLevel);
            if ((int) verticalSpan > maxSpan) {
                zoomLevel--;
            } else {
                complete = true;
            }
        }
        return zoomLevel;
    }

    /**
     * Viewed space in map that is above POI.
     *
     * @return space in pixels
     */
    private int scrollTopPadding() {
        // Each padding adds poiHeight, so a POI at the edge remains fully visible.
        return layoutHelper.getAnchorHeight() + poiHeight;
    }

    /**
     * Viewed space in map that is not in view by scrollview
     *
     * @return space in pixels
     */
    public int bottomPadding() {
        return searchBar.getCollapsedHeight() + poiHeight;
    }

    /**
     * Space at the top that the maps sees but user does not see due to overlay controls.
     *
     * @return space in pixels
     */
    public int topPadding() {
        return layoutHelper.getPanelVisibleHeight() + poiHeight;
    }

    /**
     * Horizontal offset of the map UI.
     *
     * @return pixels
     */
    public int getHorizontalOffset() {
        return horizontalOffset;
    }

    public int getMapWidth(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        // The full display width minus the horizontal UI offset.
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.widthPixels - getHorizontalOffset();
    }
}
