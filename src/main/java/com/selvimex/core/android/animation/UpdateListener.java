/*
 * Listener passed in by HockeyAppUpdateFragment.checkForUpdates; it keeps that fragment and
 * overrides a() to return true.
 */
package com.selvimex.core.android.animation;

import net.hockeyapp.android.c_2;

class UpdateListener extends c_2 {
    final HockeyAppUpdateFragment fragment;


    UpdateListener(HockeyAppUpdateFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public boolean a() {
        return true;
    }
}
