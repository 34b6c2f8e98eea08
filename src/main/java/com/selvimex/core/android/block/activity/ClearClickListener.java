/*
 * Forwards each click to BlockedCallerActivity.clearCallers together with the floating menu given
 * to create, so the activity can close that menu after clearing.
 */
package com.selvimex.core.android.block.activity;

import android.view.View;

import com.github.clans.fab.FloatingActionMenu;

final class ClearClickListener implements View.OnClickListener {
    private final BlockedCallerActivity activity;
    private final FloatingActionMenu menu;

    private ClearClickListener(BlockedCallerActivity activity, FloatingActionMenu menu) {
        this.activity = activity;
        this.menu = menu;
    }

    public static View.OnClickListener create(BlockedCallerActivity activity, FloatingActionMenu menu){
        return new ClearClickListener(activity, menu);
    }

    @Override
    public void onClick(View v) {
        activity.clearCallers(menu, v);
    }
}
