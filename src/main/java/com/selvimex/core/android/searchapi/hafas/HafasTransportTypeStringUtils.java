/*
 * Maps the transport type strings found in trip data to app resource ids. The lookup table is
 * built once in the static initializer and wrapped as unmodifiable before it is published. The
 * strings used as keys are also exposed as constants, so other classes such as HafasAdapter can
 * compare leg types against them.
 */
package com.selvimex.core.android.searchapi.hafas;

import com.app.resources.ResourceIds;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class HafasTransportTypeStringUtils {
	public static final String BUS = "Buss";
	public static final String TRAIN = "Train";
	public static final String TRAM = "Tram";
	public static final String SUBWAY = "U";
	public static final String AIR = "Air";
	public static final String EXPRESS_BOAT = "Exp.boat";
	public static final String SHIP = "Ship";
	public static final String FERRY = "Ferry";
	public static final String WALK = "WALK";

	/**
	 * Keys are exactly the constants above; any attempt to modify the map after class
	 * initialization throws UnsupportedOperationException.
	 */
	public static final Map<String, Integer> TRANSPORT_TYPE;

	static {
		Map<String, Integer> aMap = new HashMap<String, Integer>();
		aMap.put(BUS, ResourceIds.pubtrans_bus);
		aMap.put(TRAIN, ResourceIds.pubtrans_train);
		aMap.put(TRAM, ResourceIds.pubtrans_tram);
		aMap.put(SUBWAY, ResourceIds.pubtrans_metro);
		aMap.put(AIR, ResourceIds.pubtrans_flight);
		aMap.put(EXPRESS_BOAT, ResourceIds.pubtrans_expBoat);
		aMap.put(SHIP, ResourceIds.pubtrans_ship);
		aMap.put(FERRY, ResourceIds.pubtrans_ferry);
		aMap.put(WALK, ResourceIds.pubtrans_walk);
		TRANSPORT_TYPE = Collections.unmodifiableMap(aMap);
	}

	/**
	 * Matches the whole string exactly and is case sensitive. A type that is not among the keys,
	 * including null, makes get return null, and intValue then throws NullPointerException.
	 */
	public static int getStringResourceForTransportType(String type) {
		return TRANSPORT_TYPE.get(type).intValue();
	}

}
