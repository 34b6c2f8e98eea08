/*
 * Click listener that asks the owner fragment to open the URL of the held other app, reading it at
 * click time.
 */
package com.selvimex.core.android.launcher.appinfo;

import android.view.View;

import com.selvimex.core.android.settings.model.OtherApps;

class OtherAppClickListener implements View.OnClickListener {
    final AppInfoFragment owner;
    final OtherApps apps;

    OtherAppClickListener(AppInfoFragment owner, OtherApps apps) {
        this.owner = owner;
        this.apps = apps;
    }

    @Override
    public void onClick(View v) {
        owner.openUrl(apps.getAppUrl());
    }
}
