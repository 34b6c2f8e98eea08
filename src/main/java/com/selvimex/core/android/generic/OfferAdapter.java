/*
 * Feeds a RecyclerView an endless, repeating strip of offer images. getItemCount reports
 * Integer.MAX_VALUE, and each adapter position is mapped back to a list index by modulo, so the
 * list repeats forever. Binding loads the image with Picasso and colors a marker for the selected
 * offer. It also wires a click that notifies the listener, toggles the selection and redraws all
 * items.
 */
package com.selvimex.core.android.generic;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.resources.ColorResources;
import com.app.resources.LayoutIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.generic.image.ImageVisibilityCallback;
import com.selvimex.core.android.search.adapter.OfferAdViewHolder;
import com.selvimex.core.android.searchapi.xi.ebusiness.model.OfferAd;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Custom infinite offer pusher adapter that can be used in any recycler view
 */
public class OfferAdapter extends RecyclerView.Adapter<OfferViewHolder> {

	public static final String TAG = OfferAdapter.class.getName();

	private final Context context;
	private List<OfferAd> offers;
	private int offerCount;
	/**
	 * Wrapped list index of the selected offer, or -1 when none is selected; every repeated copy
	 * of that offer shows the marker.
	 */
	int selectedPosition = -1;
	OfferSelectionListener listener;
	OfferAdViewHolder clickListener;

	public OfferAdapter(List<OfferAd> offers, Context context, OfferSelectionListener listener, OfferAdViewHolder clickListener) {
		this.offers = offers;
		this.context = context;
		// The size is captured once here, so later changes to the list's size do not change the
		// wrap.
		this.offerCount = this.offers.size();
		this.listener = listener;
		this.clickListener = clickListener;
	}

	@Override
	public OfferViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		SelvimexLog.debug(TAG, "Creating offer view holder for viewtype = " + viewType);
		View offerItemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.offer_item, parent, false);
		return new OfferViewHolder(offerItemView);
	}

	@Override
	public int getItemCount() {
		// An effectively unlimited count means scrolling never reaches an end; the real items come
		// from wrapPosition.
		return Integer.MAX_VALUE;
	}

	@Override
	public void onBindViewHolder(final OfferViewHolder holder, final int position) {
		SelvimexLog.debug(TAG, "Binding offer view holder for position " + position);
		final Picasso picasso = CoreApplication.getPicasso();
		// Cancelling the recycled holder's pending load and hiding its image stops a previous
		// offer's picture from showing at this position.
		picasso.cancelRequest(holder.image);
		holder.image.setVisibility(View.INVISIBLE);
		final int wrapPosition = wrapPosition(position);
		if (wrapPosition != -1) {
			final OfferAd offer = offers.get(wrapPosition);
			Resources resources = CoreApplication.getAppContext().getResources();
			if (wrapPosition == selectedPosition) {
				holder.markerView.setBackgroundColor(resources.getColor(ColorResources.ux14_black));
			} else {
				holder.markerView.setBackgroundColor(resources.getColor(ColorResources.ux14_transparent));
			}
			picasso.load(offer.getImageUrl())
							.tag("SELVIMEX_PICASSO_TAG")
							.into(holder.image, new ImageVisibilityCallback(holder.image));
			holder.image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onOfferSelected(offer, clickListener);
					}
					// Clicking the selected offer again clears the selection; clicking any other
					// offer selects it instead.
					if (selectedPosition == wrapPosition) {
						selectedPosition = -1;
					} else {
						selectedPosition = wrapPosition;
					}
					notifyDataSetChanged();
				}
			});
		}
	}

	private int wrapPosition(int position) {
		// Example: with 3 offers, position 7 maps to index 1; an empty list gives -1, and binding
		// then leaves the image hidden.
		return offerCount > 0 ? position % offerCount : -1;
	}

}
