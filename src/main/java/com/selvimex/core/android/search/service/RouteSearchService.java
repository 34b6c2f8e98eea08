/*
 * Requests a route between start, optional via and end waypoints. startRoute writes the waypoints,
 * address strings and route options into an intent, and onStartCommand reads them back into
 * fields. postTimeout then feeds those fields to a GetAPIRouteLookup. A successful lookup is kept
 * in result, which startSearch clears and cancelTimeout returns.
 */
package com.selvimex.core.android.search.service;

import android.content.Context;
import android.content.Intent;

import com.app.resources.ResourceIds;
import com.selvimex.core.android.searchapi.BaseAPILookup;
import com.selvimex.core.android.searchapi.getapi.GetAPISearchResultWrapper;
import com.selvimex.core.android.searchapi.getapi.model.RouteWaypoint;
import com.selvimex.core.android.searchapi.getapi.route.GetAPIRouteLookup;
import com.selvimex.core.android.searchapi.getapi.route.GetAPIRouteURLParser;
import com.selvimex.core.android.searchapi.partnerapi3.model.SearchResultModel;

public class RouteSearchService extends NonPaginatedSearchService<RouteSearchService> {
	
	/**
	 * Public keys for the address strings that startRoute stores on the intent.
	 */
	public static final String START_LOCATION 	= "com.selvimex.core.android.searchapi.getapi.StartLocation";
	public static final String VIA_LOCATION 	= "com.selvimex.core.android.searchapi.getapi.ViaLocation";
	public static final String END_LOCATION 	= "com.selvimex.core.android.searchapi.getapi.EndLocation";
	/**
	 * Private keys for the route options, read back with defaults in onStartCommand.
	 */
	private static final String AVOID_HIGHWAYS	= "com.selvimex.core.android.search.service.AvoidHighways";
	private static final String AVOID_FERRIES	= "com.selvimex.core.android.search.service.AvoidFerries";
	private static final String AVOID_TOLLWAYS	= "com.selvimex.core.android.search.service.AvoidTollways";
	private static final String SHORTEST_ROUTE	= "com.selvimex.core.android.search.service.ShortestRoute";
	
	private RouteWaypoint startWaypoint;
	private RouteWaypoint endWaypoint;
	private RouteWaypoint viaWaypoint;
	
	private	boolean avoidHighways;
	private	boolean avoidFerries;
	private	boolean avoidTollways;
	private	boolean shortestRoute;

	private GetAPISearchResultWrapper result;
	
	/**
	 * Uses the caller's intent as it is, so any option extra it lacks falls back to the defaults
	 * in onStartCommand.
	 */
	public static void startRouteService(Context context, Intent intent) {
		intent.setClass(context, RouteSearchService.class);
		context.startService(intent);
	}
	
	/**
	 * Variant with a via waypoint. start, via and end must be non-null, because each writes itself
	 * into the intent.
	 */
	public static void startRoute(RouteWaypoint start, RouteWaypoint via, RouteWaypoint end, String startAddress, String viaAddress, String endAddress, boolean avoidHighways, boolean avoidFerries, boolean avoidTollways, boolean shortestRoute, Context context) {
		Intent routeIntent = new Intent(context, RouteSearchService.class);
		start.writeStartWaypointToIntent(routeIntent);
		via.writeViaWaypointToIntent(routeIntent);
		end.writeEndWaypointToIntent(routeIntent);

		routeIntent.putExtra(START_LOCATION, startAddress);
		routeIntent.putExtra(VIA_LOCATION, viaAddress);
		routeIntent.putExtra(END_LOCATION, endAddress);

		routeIntent.putExtra(SHORTEST_ROUTE, shortestRoute);
		
		putAvoidOptions(routeIntent, avoidHighways, avoidFerries,
				avoidTollways);

		context.startService(routeIntent);
	}
	
	/**
	 * Variant without a via point: no via waypoint or via address is written to the intent.
	 */
	public static void startRoute(RouteWaypoint start, RouteWaypoint end, String startLocation, String endLocation, boolean avoidHighways, boolean avoidFerries, boolean avoidTollways, boolean shortestRoute, Context context) {
		Intent routeIntent = new Intent(context, RouteSearchService.class);
		start.writeStartWaypointToIntent(routeIntent);
		end.writeEndWaypointToIntent(routeIntent);

		routeIntent.putExtra(START_LOCATION, startLocation);
		routeIntent.putExtra(END_LOCATION, endLocation);

		routeIntent.putExtra(SHORTEST_ROUTE, shortestRoute);
		
		putAvoidOptions(routeIntent, avoidHighways, avoidFerries,
				avoidTollways);

		context.startService(routeIntent);
	}

	private static void putAvoidOptions(Intent routeIntent,
			boolean avoidHighways, boolean avoidFerries, boolean avoidTollways) {
		routeIntent.putExtra(AVOID_HIGHWAYS, avoidHighways);
		routeIntent.putExtra(AVOID_FERRIES, avoidFerries);
		routeIntent.putExtra(AVOID_TOLLWAYS, avoidTollways);
	}
	
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The fields are filled before super.onStartCommand, so postTimeout later uses this
		// start's values. Missing avoid extras default to true and a missing shortest flag to
		// false, although both startRoute variants always write all four.
		startWaypoint = RouteWaypoint.readStartWaypointFromIntent(intent);
		endWaypoint = RouteWaypoint.readEndWaypointFromIntent(intent);
		viaWaypoint = RouteWaypoint.readViaWaypointFromIntent(intent);

		avoidHighways 	= intent.getBooleanExtra(AVOID_HIGHWAYS, true);
		avoidFerries 	= intent.getBooleanExtra(AVOID_FERRIES, true);
		avoidTollways 	= intent.getBooleanExtra(AVOID_TOLLWAYS, true);
		shortestRoute 	= intent.getBooleanExtra(SHORTEST_ROUTE, false);
		return super.onStartCommand(intent, flags, startId);
	}
	
	@Override
	public void startSearch() {
		result = null;
	}
	
	/**
	 * Returns null when no successful lookup has stored a route since startSearch.
	 */
	public GetAPISearchResultWrapper cancelTimeout(){
		return result;
	}

	/**
	 * The URL parser gets the settings, app code and locale language, and the lookup is also kept
	 * in the inherited lookup field.
	 */
	private GetAPIRouteLookup createLookup() {
		GetAPIRouteLookup lookup = new GetAPIRouteLookup(getNetworkInfo(),	this, 
				new GetAPIRouteURLParser(getSettings(), getString(ResourceIds.appCode),
						getString(ResourceIds.locale_language)));
		this.lookup = lookup;
		return lookup;
	}
	
	@Override
	protected void postTimeout() {
		GetAPIRouteLookup lookup = createLookup();
		// The via waypoint is passed as read from the intent, including for intents built by the
		// two-waypoint startRoute.
		lookup.setWayPoints(startWaypoint, viaWaypoint, endWaypoint);
		lookup.setAvoidHighways(avoidHighways);
		lookup.setAvoidFerries(avoidFerries);
		lookup.setAvoidTollways(avoidTollways);
		lookup.setShortestRouteSelected(shortestRoute);
		lookup.lookup();
	}

	@Override
	protected String getActionName() {
		return "com.selvimex.core.android.search.ROUTE_SEARCH";
	}
	
	@Override
	protected void onLookupResult(BaseAPILookup<? extends SearchResultModel> lookup){
		// A failed lookup leaves result unchanged, so it stays null after startSearch.
		if(lookup.isSuccessful()){
			result			= ((GetAPIRouteLookup) lookup).getResponse();
		}
	}
}
