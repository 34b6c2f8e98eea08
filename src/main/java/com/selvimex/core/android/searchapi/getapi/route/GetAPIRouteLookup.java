/*
 * Builds a route request from waypoints and route options and turns the route response into a
 * GetAPISearchResultWrapper. Callers store the waypoints and the avoid and shortest flags through
 * the setters. parseUrl then hands all of them to GetAPIRouteURLParser, which writes the result
 * into the inherited mUrl. parseResponse delegates to GetAPIRouteParser, which reports any failure
 * as APINoHitsException. Set every field before parseUrl runs, because it reads them only at that
 * moment.
 */
package com.selvimex.core.android.searchapi.getapi.route;

import com.selvimex.core.android.network.RequestManager;
import com.selvimex.core.android.searchapi.APILookupCallbackInterface;
import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.BaseAPILookup;
import com.selvimex.core.android.searchapi.getapi.GetAPISearchResultWrapper;
import com.selvimex.core.android.searchapi.getapi.model.RouteWaypoint;

public class GetAPIRouteLookup extends BaseAPILookup<GetAPISearchResultWrapper> {

    public static final String TAG = "CORE_GETAPI_ROUTE_LOOKUP";

    /**
     * Created once per lookup in the constructor, unlike the URL parser, which the caller
     * supplies.
     */
    private GetAPIRouteParser mAPIParser;

    private GetAPIRouteURLParser mUrlParser;

    /**
     * The via point may be null and is then left out of the URL; the start and end points have
     * toString called on them, so they must be set.
     */
    private RouteWaypoint mStartWayPoint;
    private RouteWaypoint mViaWayPoint;
    private RouteWaypoint mEndWayPoint;

    private boolean mAvoidHighways;
    private boolean mAvoidFerries;
    private boolean mAvoidTollways;
    /**
     * When false, no shortest/fastest parameter is sent at all.
     */
    private boolean mShortestRouteSelected;

    public GetAPIRouteLookup(RequestManager requestManager, APILookupCallbackInterface lookupCallback, GetAPIRouteURLParser urlParser) {
        super(requestManager, lookupCallback);
        mUrlParser = urlParser;
        mAPIParser = new GetAPIRouteParser();
    }

    public void setWayPoints(RouteWaypoint startWayPoint, RouteWaypoint viaWayPoint, RouteWaypoint endWayPoint) {
        mStartWayPoint = startWayPoint;
        mViaWayPoint = viaWayPoint;
        mEndWayPoint = endWayPoint;
    }

    public void setAvoidHighways(boolean avoidHighways) {
        mAvoidHighways = avoidHighways;
    }

    public void setAvoidFerries(boolean avoidFerries) {
        mAvoidFerries = avoidFerries;
    }

    public void setAvoidTollways(boolean avoidTollways) {
        mAvoidTollways = avoidTollways;
    }

    public void setShortestRouteSelected(boolean shortestRouteSelected) {
        mShortestRouteSelected = shortestRouteSelected;
    }

    @Override
    protected GetAPISearchResultWrapper parseResponse(byte[] response) throws APINoHitsException {
        return mAPIParser.parse(response);
    }

    @Override
    protected void parseUrl() {
        // Reads the fields at call time, so setter calls made after this do not change the stored
        // URL.
        mUrl = mUrlParser.getURL(mStartWayPoint, mViaWayPoint, mEndWayPoint, mAvoidHighways,
                mAvoidFerries, mAvoidTollways, mShortestRouteSelected);
    }
}
