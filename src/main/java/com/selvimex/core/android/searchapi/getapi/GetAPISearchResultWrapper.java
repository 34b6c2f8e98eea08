/*
 * Wraps a route response held in a RouteModelHolder and derives the values a route view needs:
 * duration, distance, bounding box, via point, and flattened lists of instructions and
 * coordinates. The constructor does the flattening once, so a response lacking either list fails
 * at construction, and the getters afterwards return the cached results. The SearchResultModel
 * methods are answered with empty values.
 */
package com.selvimex.core.android.searchapi.getapi;

import com.selvimex.core.android.searchapi.Listing;
import com.selvimex.core.android.searchapi.getapi.model.RouteGeometries;
import com.selvimex.core.android.searchapi.getapi.model.RouteInstructions;
import com.selvimex.core.android.searchapi.getapi.model.RouteModelHolder;
import com.selvimex.core.android.searchapi.getapi.model.RouteWaypoint;
import com.selvimex.core.android.searchapi.getapi.model.StructuredBBox;
import com.selvimex.core.android.searchapi.partnerapi3.model.SearchResultModel;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.util.StringHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper class for the Get API flow
 * 
 */
public class GetAPISearchResultWrapper implements SearchResultModel {

    private RouteModelHolder mRouteModelHolder;
    private RouteInstructions.Feature[] mConcatinatedInstructionFeatures;
    private List<RouteWaypoint> mConcatinatedCoordinates;

    /**
     * 
     * @param searchResult
     * @throws GetApiInvalidSearchResultException
     *             if the search result is null
     * @throws NoRouteException
     *             if no route was found
     * @throws MissingAPIPropertyException
     *             if route instructions or coordinates are missing
     */
    public GetAPISearchResultWrapper(RouteModelHolder searchResult) throws GetApiInvalidSearchResultException, NoRouteException,
            MissingAPIPropertyException {
        if (searchResult == null) {
            throw new GetApiInvalidSearchResultException("SearchResult is null");
        }
        mRouteModelHolder = searchResult;
        // Order matters: when both instructions and coordinates are missing, the instruction error
        // is the one thrown.
        mConcatinatedInstructionFeatures = concatinateInstructionFeatures();
        mConcatinatedCoordinates = concatinateCoordinates();
    }

    /**
     * Uses integer division, e.g. 5430 gives 5430/3600 = 1 and 5430/60 = 90, then 90 % 60 = 30, so
     * {1, 30}; leftover seconds are dropped.
     */
    public int[] getDurationHoursAndMinutes() {
        // index 0 equals hours, index 1 equals minutes
        return new int[] { mRouteModelHolder.getTotalDuration().intValue() / 3600, mRouteModelHolder.getTotalDuration().intValue() / 60 % 60 };
    }

    /**
     * The length is truncated to an integer before dividing, e.g. 12345.7 becomes 12345 and then
     * 12.345.
     */
    public double getDistanceInKm() {
        return mRouteModelHolder.getTotalLenght().intValue() / 1000.0;
    }

    /**
     * Throws MissingAPIPropertyException when either the geometries or their bounding box is
     * absent, so it never returns null.
     */
    public StructuredBBox getBoundingBox() throws MissingAPIPropertyException {
        // get structured bounding box for use in Map API
        RouteGeometries routeGeometries = mRouteModelHolder.getRouteGeometries();
        StructuredBBox boundingBox = null;
        if (routeGeometries != null) {
            boundingBox = routeGeometries.getStructuredBBox();
        }
        if (boundingBox != null) {
            return boundingBox;
        } else {
            throw new MissingAPIPropertyException("No bounding box in response");
        }
    }

    public RouteInstructions.Feature[] getConcatinatedInstructionFeatures() {
        return mConcatinatedInstructionFeatures;
    }

    public List<RouteWaypoint> getConcatinatedCoordinates() {
        return mConcatinatedCoordinates;
    }

    /**
     * This wrapper exposes no listings, so getTotalHits and count report 0 and getListing returns
     * null for every position.
     */
    @Override
    public int getTotalHits() {
        return 0;
    }

    /**
     * Reads the first coordinate of the second route geometry feature.
     * 
     * @return a RouteWaypoint instance
     * @throws MissingAPIPropertyException
     *             if no via waypoint is present
     */
    public RouteWaypoint getViaCoordinate() throws MissingAPIPropertyException {
        if (mRouteModelHolder != null) {
            RouteGeometries routeGeometries = mRouteModelHolder.getRouteGeometries();
            if (routeGeometries != null) {
                RouteGeometries.Feature[] features = routeGeometries.getFeatures();
                // Fewer than two features, or a second feature without geometry or coordinates,
                // fall through to the exception below; otherwise elements 0 and 1 of
                // coordinates[0][0] become the waypoint.
                if (features != null && features.length > 1) {
                    RouteGeometries.Feature.Geometry geometry = features[1].getGeometry();
                    if (geometry != null) {
                        Double[][][] coordinates = geometry.getCoordinates();
                        if (coordinates != null && coordinates.length > 0) {
                            return new RouteWaypoint(coordinates[0][0][0], coordinates[0][0][1]);
                        }
                    }
                }
            }
        }
        throw new MissingAPIPropertyException("No via waypoint");
    }

    /**
     * 
     * @return the non-blank instruction features of all routes
     * @throws NoRouteException
     *             if the route instructions array is empty
     * @throws MissingAPIPropertyException
     *             if no instructions present
     */
    private RouteInstructions.Feature[] concatinateInstructionFeatures() throws NoRouteException,
            MissingAPIPropertyException {
        // Routes and their features are walked in order, and only features with non-blank
        // instruction text are kept, e.g. routes with 3 and 2 features, one of them blank, give 4.
        List<RouteInstructions.Feature> instructionFeatureList = new ArrayList<RouteInstructions.Feature>();
        if (mRouteModelHolder != null) {
            RouteInstructions[] routeInstructions = mRouteModelHolder.getRouteInstructions();
            if (routeInstructions != null) {
                // An empty routes array is reported as no route, while a null array skips to the
                // empty-list check and is reported as missing instructions.
                if (routeInstructions.length > 0) {
                    for (RouteInstructions instructions : routeInstructions) {
                        for (RouteInstructions.Feature feature : instructions.getFeatures()) {
                            if (!StringHelper.isBlank(feature.getProperties().getInstruction())) {
                                instructionFeatureList.add(feature);
                            }
                        }
                    }
                } else {
                    throw new NoRouteException("No route found");
                }
            }
        }
        // Also reached when every instruction is blank.
        if (instructionFeatureList.size() == 0) {
            throw new MissingAPIPropertyException("No route instructions");
        }
        return instructionFeatureList.toArray(new RouteInstructions.Feature[instructionFeatureList.size()]);
    }

    /**
     * 
     * @return a list of coordinates from entire route
     * @throws NoRouteException
     * @throws MissingAPIPropertyException
     */
    private List<RouteWaypoint> concatinateCoordinates() throws NoRouteException, MissingAPIPropertyException {
        // Each feature with a geometry contributes only its first coordinate list, coordinates[0],
        // and each pair becomes a waypoint from its elements 0 and 1; features without geometry
        // are skipped.
        List<RouteWaypoint> coordinateList = new ArrayList<RouteWaypoint>();
        if (mRouteModelHolder != null) {
            RouteGeometries routeGeometries = mRouteModelHolder.getRouteGeometries();
            if (routeGeometries != null) {
                for (RouteGeometries.Feature feature : routeGeometries.getFeatures()) {
                    RouteGeometries.Feature.Geometry geometry = feature.getGeometry();
                    if (geometry != null) {
                        Double[][][] coordinates = geometry.getCoordinates();
                        // Unlike a null geometry, a null coordinate array aborts the whole
                        // flattening.
                        if (coordinates == null) {
                            throw new MissingAPIPropertyException("No route coordinates");
                        }
                        if (coordinates.length > 0) {
                            for (Double[] coord : coordinates[0]) {
                                coordinateList.add(new RouteWaypoint(coord[0], coord[1]));
                            }
                        }
                    }
                }
            }
        }
        // Having no points at all, e.g. only null geometries or empty coordinate arrays, counts as
        // no route.
        if (coordinateList.size() == 0) {
            throw new NoRouteException("No route found");
        }
        return coordinateList;
    }

    @Override
    public int count() {
        return 0;
    }

    @Override
    public Listing getListing(int position) {
        return null;
    }
}
