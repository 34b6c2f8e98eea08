/*
 * Builds the fragment's DetailLinkBuilder from the application context and fragment.settings. The
 * settings are read when run() executes, not at construction, and any existing linkBuilder is
 * replaced.
 */
package com.selvimex.core.android.detail.fragment;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.detail.util.DetailLinkBuilder;
import com.selvimex.core.android.util.CountdownRunnable;

class LinkBuilderInitializer extends CountdownRunnable {

    final DetailFragmentBase fragment;

    LinkBuilderInitializer(DetailFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.linkBuilder = new DetailLinkBuilder(CoreApplication.getAppContext(), fragment.settings);
    }
}
