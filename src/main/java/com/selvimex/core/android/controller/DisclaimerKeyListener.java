/*
 * Finishes the whole activity when back is released on the cookie disclaimer, so backing out
 * leaves the screen rather than just closing the dialog.
 */
package com.selvimex.core.android.controller;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DisclaimerKeyListener implements DialogInterface.OnKeyListener {

    final CookieDisclaimerDialogFragment fragment;

    DisclaimerKeyListener(CookieDisclaimerDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getAction() == KeyEvent.ACTION_UP) {
            fragment.getActivity().finish();
        }
        // Returning false leaves the key event unconsumed, so the dialog's own back handling still
        // runs.
        return false;
    }
}
