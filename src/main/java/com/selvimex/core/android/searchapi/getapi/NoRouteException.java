package com.selvimex.core.android.searchapi.getapi;

/**
 * Thrown when a route reply holds no route between the waypoints.
 */
public class NoRouteException extends Exception {

    public NoRouteException(String message) {
        super(message);
    }
}
