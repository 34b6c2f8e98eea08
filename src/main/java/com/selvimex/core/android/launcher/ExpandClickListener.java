/*
 * Toggles a SlidingMenuListExpandItemView on each header click. While collapsed is true it calls
 * expand() and sets the flag false; otherwise it calls collapse() and sets the flag true.
 */
package com.selvimex.core.android.launcher;

import android.view.View;

/**
 * ExpandClickListener
 */
class ExpandClickListener implements View.OnClickListener {
    final SlidingMenuListExpandItemView view;

    ExpandClickListener(SlidingMenuListExpandItemView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.collapsed) {
            view.expand();
            view.collapsed = false;
        } else {
            view.collapse();
            view.collapsed = true;
        }
    }

}
