/*
 * Click listener that opens the disclaimer dialog in the owner's activity, using the disclaimer
 * URL read from the held settings at click time.
 */
package com.selvimex.core.android.launcher.appinfo;

import android.view.View;

import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.util.DisclaimerDialog;

class DisclaimerClickListener implements View.OnClickListener {
    final AppInfoFragment owner;
    final Settings settings;

    DisclaimerClickListener(AppInfoFragment owner, Settings settings) {
        this.owner = owner;
        this.settings = settings;
    }

    @Override
    public void onClick(View v) {
        DisclaimerDialog.showDisclaimer(owner.getActivity(), settings.getAppSettings().getDisclaimerUrl());
    }
}
