/*
 * Deferred check that CookieDisclaimerController runs once the emma document is available. It
 * reads the app settings and shows the disclaimer dialog only when the disclaimer is enabled and
 * its version has not yet been accepted.
 */
package com.selvimex.core.android.controller;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.selvimex.core.android.settings.model.AppSettings;

class CookieDisclaimerRunnable implements Runnable {
    final CookieDisclaimerController controller;

    CookieDisclaimerRunnable(CookieDisclaimerController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        AppSettings appSettings = controller.emmaTracker.getSettings().getAppSettings();

        if (appSettings.isCookieDisclaimerEnabled()) {
            if (!controller.isCookieDisclaimerAccepted(appSettings)) {
                DialogFragment fragment = CookieDisclaimerDialogFragment.newInstance(appSettings.getCookieDisclaimerUrl(), appSettings.getCookieDisclaimerVersion());
                FragmentManager fm = ((FragmentActivity) controller.mContext).getSupportFragmentManager();
                // Request code 1 is what DisclaimerOkListener sends back to this target. The tag
                // must match the lookup in isDisclaimerShowing.
                fragment.setTargetFragment(controller.targetFragment, 1);
                fragment.show(fm, "DisclaimerDialogFragment");
            }
        }
    }
}
