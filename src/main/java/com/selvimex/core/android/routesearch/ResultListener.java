/*
 * Reacts to advanced-options toggles by refreshing the route, clearing old results first only when
 * advanced options were switched on.
 */
package com.selvimex.core.android.routesearch;

class ResultListener implements AdvancedOptionsListener {
    final RouteSearchFragment fragment;

    ResultListener(RouteSearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAdvancedChanged(boolean advancedActivated) {
        if (advancedActivated) {
            fragment.clearResults();
        }

        fragment.refreshRoute();
    }
}
