/*
 * Extends the common POI card holder with the company-only views: a second address line, the
 * rating container, bar and text, and the call, card and homepage views. All are looked up once in
 * the constructor and exposed as final fields for the binder to fill.
 */
package com.selvimex.core.android.poi.holders;

import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.resources.IdResources;

public class CompanyViewHolder extends PoiViewHolder {

    public final TextView addressLine2;
    public final View ratingContainer;
    public final RatingBar ratingBar;
    public final TextView ratingText;
    public final View callButton, card, homepageButton;

    public CompanyViewHolder(View container) {

        // The base constructor runs first, finding the shared views and setting the card width
        // before the company views are found.
        super(container);

        // The casts assume the layout uses those widget types at these ids; a wrong type fails
        // here with a ClassCastException.
        addressLine2 = (TextView) container.findViewById(IdResources.list_row_address_line2);
        ratingContainer = container.findViewById(IdResources.poi_detail_rating_container);
        ratingBar = (RatingBar) container.findViewById(IdResources.poi_detail_rating_bar);
        ratingText = (TextView) container.findViewById(IdResources.poi_detail_rating_text);
        callButton = container.findViewById(IdResources.poi_detail_call_btn);
        // Uses the same id the base class uses to size the card, so this field refers to the view
        // that was widened.
        card = container.findViewById(IdResources.poi_detail_card);
        homepageButton = container.findViewById(IdResources.poi_detail_homepage_action);

    }
}
