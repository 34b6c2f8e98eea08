/*
 * Runs once the sliding panel has finished showing an item, and opens KLI results for the tapped
 * entry. It builds an intent carrying the company id and the entry's heading id, aimed at a KLI
 * search service action. It passes that intent, together with the controller's kliType, position,
 * companyId, pageId and label, to KliResultsFragment.newInstance.
 */
package com.selvimex.core.android.search.detail.partials;

import android.content.Intent;

import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.detail.fragment.kli.KliResultsFragment;
import com.selvimex.core.android.generic.Completion;
import com.selvimex.core.android.search.service.SearchIntentExtras;
import com.selvimex.core.android.searchapi.generic.model.detail.KliEntryRealm;

class KliEntryCompletion implements Completion {
    final KliEntryClickListener listener;
    final KliEntryRealm realm;

    KliEntryCompletion(KliEntryClickListener listener, KliEntryRealm realm) {
        this.listener = listener;
        this.realm = realm;
    }

    @Override
    public void onDone() {
        final Intent intent = new Intent();
        SearchIntentExtras.putSelvimexId(intent, listener.controller.companyId);
        SearchIntentExtras.putOtfId(intent, realm.getHeadingID());

        intent.setAction("com.selvimex.core.android.search.service.mobilebackend.PersistingKliSearchService");

        // The controller view's context must be a BaseFragmentActivity; any other context type
        // makes this cast throw ClassCastException.
        BaseFragmentActivity activity = (BaseFragmentActivity) listener.controller.mView.getContext();


        KliResultsFragment.newInstance(intent,
                activity,
                listener.controller.kliType,
                listener.controller.position,
                listener.controller.companyId,
                listener.controller.pageId,
                realm.getHeadingID(), listener.controller.label, true);
    }
}
