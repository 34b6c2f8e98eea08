/*
 * Handles taps on deep-link rows. It looks up the link bound to the tapped view in the
 * controller's map, opens that link's href with the view's context, then notifies the controller's
 * listener.
 */
package com.selvimex.core.android.search.detail.partials;

import android.view.View;

import com.selvimex.core.android.searchapi.generic.model.detail.LabeledLinkRealm;
import com.selvimex.core.android.util.LinkOpener;

class DeepLinkClickListener implements View.OnClickListener {
    final DeepLinksController controller;

    DeepLinkClickListener(DeepLinksController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        // The view must be the exact row view that createRow registered as a key in linkByView.
        final LabeledLinkRealm link = controller.linkByView.get(view);
        final String href = link.getHref();
        LinkOpener.openLink(href, view.getContext());
        controller.listener.onDeepLinkClicked();
    }
}
