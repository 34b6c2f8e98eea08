/*
 * Forwards each click to BlockedCallerActivity.openPreferences; the private constructor leaves
 * create as the only way to get one.
 */
package com.selvimex.core.android.block.activity;

import android.view.View;

final class SettingsClickListener implements View.OnClickListener {
    private final BlockedCallerActivity activity;

    private SettingsClickListener(BlockedCallerActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(BlockedCallerActivity activity) {
        return new SettingsClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.openPreferences(v);
    }
}
