/*
 * Immutable set of eight transport-type flags built from a preference map. fromMap reads each flag
 * by its key, and isSet turns a missing entry into true, so only an explicit false switches a type
 * off.
 */
package com.selvimex.core.android.routesearch;

import java.util.Map;

/**
 * The public transport types a trip may use, as chosen in the advanced options.
 */
public class RouteOptions {

    private final boolean bus;
    private final boolean train;
    private final boolean subway;
    private final boolean tram;
    private final boolean ferry;
    private final boolean air;
    private final boolean ship;
    private final boolean expressBoat;

    /**
     * Package-private, so code outside this package gets instances only from fromMap.
     */
    RouteOptions(boolean bus, boolean train, boolean subway, boolean tram, boolean ferry, boolean air,
                 boolean ship, boolean expressBoat) {
        this.bus = bus;
        this.train = train;
        this.subway = subway;
        this.tram = tram;
        this.ferry = ferry;
        this.air = air;
        this.ship = ship;
        this.expressBoat = expressBoat;
    }

    /**
     * Reads the options stored under the RoutePreferences keys; a type missing from the map is
     * allowed, as RoutePreferences treats an option never saved.
     */
    public static RouteOptions fromMap(Map<String, Boolean> options) {
        return new RouteOptions(isSet(options, "PUBLIC_ROUTE_OPTION_BUS"), isSet(options, "PUBLIC_ROUTE_OPTION_TRAIN"),
                isSet(options, "PUBLIC_ROUTE_OPTION_SUBWAY"), isSet(options, "PUBLIC_ROUTE_OPTION_TRAM"),
                isSet(options, "PUBLIC_ROUTE_OPTION_FERRY"), isSet(options, "PUBLIC_ROUTE_OPTION_AIR"),
                isSet(options, "PUBLIC_ROUTE_OPTION_SHIP"), isSet(options, "PUBLIC_ROUTE_OPTION_EXPRESS_BOAT"));
    }

    /**
     * A missing entry counts as allowed. For {PUBLIC_ROUTE_OPTION_BUS=false}, fromMap gives bus
     * false and the other seven types true, and an empty map gives all eight true. The map itself
     * must not be null.
     */
    private static boolean isSet(Map<String, Boolean> options, String key) {
        Boolean value = options.get(key);
        // The null check comes first, so the Boolean is unboxed only when it is present and a
        // missing key cannot throw.
        return value == null || value;
    }

    public boolean isBus() {
        return bus;
    }

    public boolean isTrain() {
        return train;
    }

    public boolean isSubway() {
        return subway;
    }

    public boolean isTram() {
        return tram;
    }

    public boolean isFerry() {
        return ferry;
    }

    public boolean isAir() {
        return air;
    }

    public boolean isShip() {
        return ship;
    }

    public boolean isExpressBoat() {
        return expressBoat;
    }
}
