package com.selvimex.core.android.map.streetview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selvimex.core.android.search.service.SearchStateExtras;

/**
 * Broadcast receiver for the StreetViewLookupService. Reacts when the received search state is 1 and the action is the Street View lookup
 * service action.
 */
class LookupReceiver extends BroadcastReceiver {

    /**
     * Reads the controller's package-private fields directly.
     */
    final StreetViewController controller;

    LookupReceiver(final StreetViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onReceive(final Context context, final Intent serviceIntent) {
        // Reacts only when both the search state is 1 and the action is the lookup service action.
        // All other broadcasts are ignored.
        if (SearchStateExtras.getSearchState(serviceIntent) == 1) {
            if ("com.selvimex.core.android.search.service.StreetViewLookupService.STREET_VIEW_LOOKUP_SERVICE".equals(serviceIntent.getAction())) {
                // The event listener is attached to the lookup service before the event is sent
                // and the update task is fired.
                controller.lookupService.enqueue(controller.eventListener);
                controller.analytics.runWhenDocumentAvailable(controller.eventListener);
                controller.eventListener.init(controller.updateTask, 2);
            }
        }
    }

}
