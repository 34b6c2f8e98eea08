/*
 * Click listener holding a DetailActionHandler and a prepared Intent. On each click it passes
 * both, with the clicked view, to DetailItemFactory.openIntent.
 */
package com.selvimex.core.android.widget;

import android.content.Intent;
import android.view.View;

import com.selvimex.core.android.detail.fragment.DetailActionHandler;

final class EmailClickListener implements View.OnClickListener {

    private final DetailActionHandler fragment;
    private final Intent intent;

    private EmailClickListener(final DetailActionHandler fragment,
                               final Intent intent) {
        this.fragment = fragment;
        this.intent = intent;
    }

    /**
     * Returns the interface type, so callers outside the package never see this final class.
     */
    public static View.OnClickListener create(final DetailActionHandler fragment,
                                              final Intent intent) {
        return new EmailClickListener(fragment, intent);
    }

    @Override
    public void onClick(final View v) {
         DetailItemFactory.openIntent(fragment, intent, v);
    }
}
