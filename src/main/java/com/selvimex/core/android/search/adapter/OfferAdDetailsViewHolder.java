/*
 * Holds the text views of an offer's details panel: title, ordinary price, discount price and
 * discount percentage. fromView finds each one once by id. OfferAdAdapter.showOfferAd fills these
 * views when an offer is picked from the gallery.
 */
package com.selvimex.core.android.search.adapter;

import android.view.View;
import android.widget.TextView;

import com.app.resources.IdResources;

public class OfferAdDetailsViewHolder {

    public TextView titleView;
    public TextView priceView;
    public TextView discountPriceView;
    public TextView discountPercentageView;

    public static OfferAdDetailsViewHolder fromView(View view) {
        OfferAdDetailsViewHolder holder = new OfferAdDetailsViewHolder();

        holder.discountPercentageView = (TextView) view.findViewById(IdResources.discount_percentage_view);
        holder.titleView = (TextView) view.findViewById(IdResources.product_title);
        holder.priceView = (TextView) view.findViewById(IdResources.product_price);
        holder.discountPriceView = (TextView) view.findViewById(IdResources.discount_price);
        return holder;
    }
}
