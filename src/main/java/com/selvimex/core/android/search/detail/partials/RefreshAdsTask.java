/*
 * Runs once the scheduler's settings document is available. It returns early if partner ads are
 * disabled. Otherwise it makes the ad view visible, hands the settings to the controller and
 * rebuilds the ads.
 */
package com.selvimex.core.android.search.detail.partials;

import android.view.View;

class RefreshAdsTask implements Runnable {
    final PartnerAdsController controller;

    RefreshAdsTask(PartnerAdsController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {

        boolean skatt = controller.scheduler.getSettings().getPartnerAdsSettings().isEnablePartnerAds();
        if (!skatt) {
            return;
        }

        controller.mView.setVisibility(View.VISIBLE);
        controller.setSettings(controller.scheduler.getSettings());


        controller.rebuildAds();
    }
}
