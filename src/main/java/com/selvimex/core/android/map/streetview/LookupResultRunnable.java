/*
 * Reads the finished Street View lookup and passes one result to controller.onResult. Nothing
 * happens unless the settings report Street View as available, the lookup service reports no
 * error, and its response carries a non-empty result list. Any results after the first are
 * ignored.
 */
package com.selvimex.core.android.map.streetview;

import com.selvimex.core.android.search.service.StreetViewLookupService;
import com.selvimex.core.android.searchapi.getapi.model.StreetViewLookupResponse;
import com.selvimex.core.android.searchapi.getapi.model.StreetViewResponseResult;

/**
 * Simple runnable that requests the StreetViewLookupService for its loaded data and forwards the first result to the controller.
 */
class LookupResultRunnable implements Runnable {

    final StreetViewController controller;

    LookupResultRunnable(final StreetViewController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        if (controller.analytics.getSettings().getStreetViewSettings().isStreetViewAvailable()) {
            if (controller.lookupService.getService().hasNoError()) {
                final StreetViewLookupResponse response = controller.lookupService.getService().getResponse();
                if (response != null && response.getStreetViewResponseResult() != null && response.getStreetViewResponseResult().size() > 0) {
                    final StreetViewResponseResult result = response.getStreetViewResponseResult().get(0);
                    controller.onResult(result);
                }
            }
        }
    }

}
