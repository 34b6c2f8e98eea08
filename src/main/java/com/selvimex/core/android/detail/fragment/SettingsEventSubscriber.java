/*
 * Stores newly posted settings on the fragment, then drains its pendingRunnables queue, so any
 * work deferred until settings arrived now runs with them.
 */
package com.selvimex.core.android.detail.fragment;

import com.selvimex.core.android.events.EventSubscriber;
import com.selvimex.core.android.events.SettingsHolderCopy;

class SettingsEventSubscriber extends EventSubscriber {

    final DetailFragmentBase fragment;

    SettingsEventSubscriber(DetailFragmentBase fragment) {
        this.fragment = fragment;
    }

    public void onEventMainThread(SettingsHolderCopy event) {
        fragment.settings = event.getSettings();
        // Each runnable is removed before it runs, so a runnable added during this loop is also
        // run in the same pass.
        while (!fragment.pendingRunnables.isEmpty()) {
            fragment.pendingRunnables.poll().run();
        }
    }
}
