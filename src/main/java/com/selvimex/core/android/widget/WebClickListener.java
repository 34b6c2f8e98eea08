/*
 * Click listener holding a DetailActionHandler and a Uri. On each click it passes both, with the
 * clicked view, to DetailItemFactory.openUri.
 */
package com.selvimex.core.android.widget;

import android.net.Uri;
import android.view.View;

import com.selvimex.core.android.detail.fragment.DetailActionHandler;

final class WebClickListener implements View.OnClickListener {

    private final DetailActionHandler fragment;
    private final Uri uri;

    private WebClickListener(final DetailActionHandler fragment,
                               final Uri uri) {
        this.fragment = fragment;
        this.uri = uri;
    }

    /**
     * Returns the interface type, so callers outside the package never see this final class.
     */
    public static View.OnClickListener create(final DetailActionHandler fragment,
                                              final Uri uri) {

        return new WebClickListener(fragment, uri);
    }

    @Override
    public void onClick(final View v) {
        DetailItemFactory.openUri(fragment, uri, v);
    }
}
