/*
 * Waypoint subtype that stores itself in, and restores itself from, an Android Intent or Bundle
 * under fixed keys for a route's start, end and via points. Each helper only chooses a key and
 * delegates to the inherited Waypoint methods. Because the three keys differ, all three points can
 * travel in the same Intent or Bundle.
 */
package com.selvimex.core.android.searchapi.getapi.model;

import android.content.Intent;
import android.os.Bundle;

import com.selvimex.core.android.searchapi.generic.model.Waypoint;

public class RouteWaypoint extends Waypoint {
	private static final String START_WAYPOINT_KEY = "com.selvimex.core.android.searchapi.getapi.model.StartWaypoint";
	private static final String END_WAYPOINT_KEY = "com.selvimex.core.android.searchapi.getapi.model.EndWaypoint";
	private static final String VIA_WAYPOINT_KEY = "com.selvimex.core.android.searchapi.getapi.model.ViaWaypoint";

	public void writeStartWaypointToIntent(Intent intent) {
		writeWaypointToIntent(intent, START_WAYPOINT_KEY);
	}
	
	public void writeEndWaypointToIntent(Intent intent) {
		writeWaypointToIntent(intent, END_WAYPOINT_KEY);
	}
	
	public void writeViaWaypointToIntent(Intent intent) {
		writeWaypointToIntent(intent, VIA_WAYPOINT_KEY);
	}
	
	public void writeStartWaypointToBundle(Bundle bundle) {
		writeWaypointToBundle(bundle, START_WAYPOINT_KEY);
	}
	
	public void writeEndWaypointToBundle(Bundle bundle) {
		writeWaypointToBundle(bundle, END_WAYPOINT_KEY);
	}
	
	/**
	 * The cast throws ClassCastException if the stored object is not a RouteWaypoint. A null
	 * result passes through the cast unchanged.
	 */
	public static RouteWaypoint readStartWaypointFromIntent(Intent intent) {
		return (RouteWaypoint) readWaypointFromIntent(intent, START_WAYPOINT_KEY);
	}
	
	public static RouteWaypoint readEndWaypointFromIntent(Intent intent) {
		return (RouteWaypoint) readWaypointFromIntent(intent, END_WAYPOINT_KEY);
	}
	
	public static RouteWaypoint readViaWaypointFromIntent(Intent intent) {
		return (RouteWaypoint) readWaypointFromIntent(intent, VIA_WAYPOINT_KEY);
	}
	
	public static RouteWaypoint readStartWaypointFromBundle(Bundle bundle) {
		return (RouteWaypoint) readWaypointFromBundle(bundle, START_WAYPOINT_KEY);
	}
	
	public static RouteWaypoint readEndWaypointFromBundle(Bundle bundle) {
		return (RouteWaypoint) readWaypointFromBundle(bundle, END_WAYPOINT_KEY);
	}
	
	public RouteWaypoint() {
		super();
	}

	public RouteWaypoint(android.location.Location location) {
		super(location);
	}

	/**
	 * Uses coordinates[0] and coordinates[1] only. A shorter array throws
	 * ArrayIndexOutOfBoundsException, and a null array throws NullPointerException.
	 */
	public RouteWaypoint(double[] coordinates) {
		this(coordinates[0], coordinates[1]);
	}

	/**
	 * Location.getWaypoint passes latitude as x and longitude as y through this constructor.
	 */
	public RouteWaypoint(double x, double y) {
		super(x, y);
	}

}
