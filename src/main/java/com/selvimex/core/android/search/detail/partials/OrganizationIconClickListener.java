/*
 * Forwards a tap on the organization icon row to the controller's openUrl, using the URL captured
 * when the file was bound.
 */
package com.selvimex.core.android.search.detail.partials;

import android.view.View;

class OrganizationIconClickListener implements View.OnClickListener {
    final OrganizationIconController controller;
    final String url;

    OrganizationIconClickListener(OrganizationIconController controller, String url) {
        this.controller = controller;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        controller.openUrl(url);
    }
}
