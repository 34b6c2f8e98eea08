/*
 * Opens the disclaimer URL in a separate dialog and keeps it in the fragment's dialog field, so
 * repeated taps while it is showing do not open a second copy.
 */
package com.selvimex.core.android.controller;

import android.view.View;

import com.selvimex.core.android.util.DisclaimerDialog;

class DisclaimerReadMoreListener implements View.OnClickListener {
    final CookieDisclaimerDialogFragment fragment;

    DisclaimerReadMoreListener(CookieDisclaimerDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        if (fragment.dialog == null || !fragment.dialog.isShowing()) {
            fragment.dialog = DisclaimerDialog.showDisclaimer(fragment.getActivity(), fragment.url);
        }
    }
}
