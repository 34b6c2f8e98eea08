/*
 * Click listener created with a launcher fragment as its owner; the frame binds one instance to
 * its containers.
 */
package com.selvimex.core.android.launcher;

import android.view.View;

class LauncherClickListener implements View.OnClickListener {
    final LauncherFragment owner;

    LauncherClickListener(LauncherFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
    }
}
