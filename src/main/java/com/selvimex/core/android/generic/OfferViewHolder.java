/*
 * Looks up the offer image and marker views once by id from an inflated offer item, so
 * OfferAdapter can bind them without repeated findViewById calls.
 */
package com.selvimex.core.android.generic;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.app.resources.IdResources;

public class OfferViewHolder extends RecyclerView.ViewHolder {

	public ImageView image;
	public ImageView markerView;

	public OfferViewHolder(View itemView) {
		super(itemView);
		image = (ImageView) itemView.findViewById(IdResources.offer_image);
		markerView = (ImageView) itemView.findViewById(IdResources.marker);
	}
}
