/*
 * Called by OfferAdapter with the clicked offer and the holder that was passed to the adapter's
 * constructor.
 */
package com.selvimex.core.android.generic;

import com.selvimex.core.android.search.adapter.OfferAdViewHolder;
import com.selvimex.core.android.searchapi.xi.ebusiness.model.OfferAd;

public interface OfferSelectionListener {

	void onOfferSelected(OfferAd offerData, OfferAdViewHolder offerAdHolder);

}
