/*
 * Caches the views of one offer ad row: the gallery RecyclerView, the details panel and its text
 * views, each found once by id. fromView casts the row to a ViewGroup and builds the nested
 * details holder from the panel, which OfferAdAdapter fills.
 */
package com.selvimex.core.android.search.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.resources.IdResources;

public class OfferAdViewHolder {

    public ViewGroup root;
    public RecyclerView galleryRecycler;
    public RelativeLayout detailsLayout;
    public TextView titleView;
    public TextView priceView;
    public TextView discountPriceView;
    public TextView discountPercentageView;
    public OfferAdDetailsViewHolder detailsHolder;

    public static OfferAdViewHolder fromView(View view) {
        OfferAdViewHolder holder = new OfferAdViewHolder();
        holder.root = (ViewGroup) view;
        holder.galleryRecycler = (RecyclerView) view.findViewById(IdResources.gallery_recycler);
        // These text views are looked up in the whole row, using the same ids that the details
        // holder looks up inside the panel.
        holder.discountPercentageView = (TextView) view.findViewById(IdResources.discount_percentage_view);
        holder.titleView = (TextView) view.findViewById(IdResources.product_title);
        holder.priceView = (TextView) view.findViewById(IdResources.product_price);
        holder.discountPriceView = (TextView) view.findViewById(IdResources.discount_price);
        holder.detailsLayout = (RelativeLayout) view.findViewById(IdResources.offer_ad_details);
        // The nested lookup searches only inside the details panel. If the row lacks
        // offer_ad_details, detailsLayout is null and this call throws.
        holder.detailsHolder = OfferAdDetailsViewHolder.fromView(holder.detailsLayout);
        return holder;
    }
}
