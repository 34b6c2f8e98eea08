/*
 * Resolves a tapped KLI row to its entry. It then asks the controller's sliding-panel loader to
 * show an item with the flag false, passing a KliEntryCompletion that opens the results.
 */
package com.selvimex.core.android.search.detail.partials;

import android.view.View;

import com.selvimex.core.android.searchapi.generic.model.detail.KliEntryRealm;

class KliEntryClickListener implements View.OnClickListener {
    final KliController controller;

    KliEntryClickListener(KliController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        final KliEntryRealm realm = controller.entryByView.get(view);


        controller.loader.showItemWithFlag(new KliEntryCompletion(this, realm), false);
    }
}
