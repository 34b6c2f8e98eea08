/*
 * Runnable that reads the settings once from the owner's tracker and passes that same object, in
 * order, to the disclaimer, cookie disclaimer, third party provider and other apps bindings.
 */
package com.selvimex.core.android.launcher.appinfo;

import com.selvimex.core.android.settings.model.Settings;

class RefreshSettingsTask implements Runnable {
    final AppInfoFragment owner;

    RefreshSettingsTask(AppInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Settings settings = owner.tracker.getSettings();
        owner.bindDisclaimer(settings);
        owner.bindCookieDisclaimer(settings);
        owner.showThirdPartyProviders(settings);
        owner.showOtherApps(settings);
    }
}
