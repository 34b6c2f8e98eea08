/*
 * Handles OK: records the shown version as accepted, then reports result code 1 to a visible
 * target fragment unless the map activity reports map or search as active, and finally closes the
 * dialog.
 */
package com.selvimex.core.android.controller;

import android.view.View;

import com.selvimex.core.android.VersionPrefs;

class DisclaimerOkListener implements View.OnClickListener {
    final CookieDisclaimerDialogFragment fragment;

    DisclaimerOkListener(CookieDisclaimerDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        new VersionPrefs(fragment.getActivity()).setCookieDisclaimerVersion(fragment.urlVersion);
        if (fragment.getActivity() != null && (fragment.isTargetVisible() && !fragment.isMapInMode())) {
            fragment.getTargetFragment().onActivityResult(1, 1, null);
        }
        fragment.dismiss();
    }
}
