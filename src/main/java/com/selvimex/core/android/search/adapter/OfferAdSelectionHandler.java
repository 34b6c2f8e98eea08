/*
 * Forwards each gallery pick to the owning OfferAdAdapter's updateOfferAd with position 0, so
 * every pick is compared against one stored offer.
 */
package com.selvimex.core.android.search.adapter;

import com.selvimex.core.android.generic.OfferSelectionListener;
import com.selvimex.core.android.searchapi.xi.ebusiness.model.OfferAd;

class OfferAdSelectionHandler implements OfferSelectionListener {
    final OfferAdAdapter adapter;

    OfferAdSelectionHandler(OfferAdAdapter adapter) {
        this.adapter = adapter;
    }
    @Override
    public void onOfferSelected(OfferAd offerAd, OfferAdViewHolder viewHolder) {
        adapter.updateOfferAd(0, offerAd, viewHolder);
    }
}
