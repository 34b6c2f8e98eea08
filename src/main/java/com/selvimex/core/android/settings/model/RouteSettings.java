/*
 * Wraps a single SelvimexRouteSettings block, whose getter returns null until it is set.
 */
package com.selvimex.core.android.settings.model;

public class RouteSettings {
    private SelvimexRouteSettings selvimexRouteSettings;

    public SelvimexRouteSettings getSelvimexRouteSettings() {
        return selvimexRouteSettings;
    }
}
