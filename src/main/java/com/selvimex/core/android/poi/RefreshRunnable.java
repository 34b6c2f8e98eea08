/*
 * Runnable passed to emma.runWhenDocumentAvailable in onResume. It reads the app settings and sets
 * up the public transport, share and turn-by-turn buttons, and it sets up route search only when
 * the route setting is enabled. It needs the fragment's view to exist when it runs.
 */
package com.selvimex.core.android.poi;

import com.selvimex.core.android.settings.model.Settings;

class RefreshRunnable implements Runnable {
    final PoiDetailFragment fragment;

    RefreshRunnable(final PoiDetailFragment fragment) {
        this.fragment = fragment;
    }

    public void run() {
        Settings settings = fragment.emma.getSettings();
        fragment.setupPublicTransportButton(settings);
        fragment.setupShareAction(settings.getAppSettings());
        fragment.showTurnByTurnAction(fragment.waypoint);

        if (settings.getAppSettings().getRouteSettings().getSelvimexRouteSettings().isEnableSelvimexRoute()) {
            fragment.setupRouteSearch(fragment.getView());
        }
    }
}
