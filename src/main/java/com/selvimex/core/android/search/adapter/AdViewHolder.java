/*
 * Caches the child views of one ad row so that binding code can set them without repeating
 * lookups. fromView finds each child once by resource id and returns a new holder each time it is
 * called.
 */
package com.selvimex.core.android.search.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.resources.IdResources;

public class AdViewHolder {

	public ViewGroup root;
	public ImageView imageView;
	public TextView titleView;
    public TextView descriptionView;
	public TextView priceView;
	public TextView discountPriceView;
	public TextView urlView;
	public TextView inStockView;
	
	public static AdViewHolder fromView(View view) {
		AdViewHolder holder = new AdViewHolder();
		
		// The cast throws ClassCastException if the row's root view is not a ViewGroup.
		holder.root = (ViewGroup) view;
		// findViewById returns null for an id that is absent from this layout, so any field can be
		// null if the layout lacks that child; a child of another widget type makes its cast
		// throw.
		holder.titleView = (TextView) view.findViewById(IdResources.ad_title);
		holder.descriptionView = (TextView) view.findViewById(IdResources.ad_description);
		holder.imageView = (ImageView) view.findViewById(IdResources.ad_image);
		holder.priceView = (TextView) view.findViewById(IdResources.ad_price);
		holder.discountPriceView = (TextView) view.findViewById(IdResources.discount_price);
		holder.urlView = (TextView) view.findViewById(IdResources.ad_url);
		holder.inStockView = (TextView) view.findViewById(IdResources.ad_in_stock);
		
		return holder;
	}
	
}
