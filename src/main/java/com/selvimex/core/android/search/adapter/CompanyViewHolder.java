/*
 * Holds the views of one company result row, looked up once by create, so binding code does not
 * search the view tree on every bind. The icon views sit behind a ViewStub and stay null until
 * inflateIcons is called. CompanyResultMapper reads and fills these fields directly.
 */
package com.selvimex.core.android.search.adapter;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.app.resources.IdResources;

public class CompanyViewHolder {
    public ImageView logo;
    public TextView phoneNumber;
    public TextView name;
    public TextView address;
    public TextView routeButton;
    public TextView navigationButton;
    public LinearLayout additionalItemsContainer;
    public View detailsContainer;
    public TextView website;
    public RatingBar ratingBar;
    public TextView ratingDescription;
    public ImageView callButton;
    public View ratingContainer;
    //Open status fields
    public TextView openStatus;
    /**
     * Used for the opening status in place of openStatus when the details table has an item; see
     * CompanyResultMapper.bindOpeningStatus.
     */
    public TextView additionalOpenStatus;
    //Debug
    public TextView debugText;
    //badges
    public OfferAdViewHolder badges;
    public ImageView organizationIconImage;
    public TextView organizationIcon;
    public ImageView customerIconImage;
    public TextView customerIcon;
    /**
     * Valid only before inflation, because ViewStub.inflate replaces the stub in its parent.
     */
    public ViewStub iconsStub;
    public View iconsContainer;

    /**
     * Each cast assumes the id maps to a view of that type in the row layout; an id that is absent
     * from the layout leaves its field null.
     */
    public static CompanyViewHolder create(View rootView) {
        CompanyViewHolder holder = new CompanyViewHolder();
        // Kept because inflateIcons searches it for the inflated icons layout.
        holder.detailsContainer = rootView.findViewById(IdResources.search_result_main_details);
        holder.logo = (ImageView) rootView.findViewById(IdResources.search_result_logo);
        holder.callButton = (ImageView) rootView.findViewById(IdResources.search_result_call_btn);
        holder.phoneNumber = (TextView) rootView.findViewById(IdResources.search_result_phone_number);
        holder.name = (TextView) rootView.findViewById(IdResources.search_result_name);
        holder.address = (TextView) rootView.findViewById(IdResources.search_result_address);
        holder.routeButton = (TextView) rootView.findViewById(IdResources.search_result_route);
        holder.navigationButton = (TextView) rootView.findViewById(IdResources.search_result_navigation);
        holder.additionalItemsContainer = (LinearLayout) rootView.findViewById(IdResources.search_result_additional_items_container);
        holder.website = (TextView) rootView.findViewById(IdResources.search_result_website);
        holder.ratingContainer = rootView.findViewById(IdResources.search_result_rating_container);
        holder.ratingBar = (RatingBar) rootView.findViewById(IdResources.search_result_rating_bar);
        holder.ratingDescription = (TextView) rootView.findViewById(IdResources.search_result_rating_desc);
        holder.openStatus = (TextView) rootView.findViewById(IdResources.search_result_open_status);
        holder.additionalOpenStatus = (TextView) rootView.findViewById(IdResources.search_result_additional_bar_open_status);
        holder.debugText = (TextView) rootView.findViewById(IdResources.search_result_debug);

        holder.iconsStub = (ViewStub) rootView.findViewById(IdResources.search_result_icons);

        return holder;
    }

    /**
     * Call this at most once per holder, because a ViewStub that has already been inflated throws
     * if inflated again. The inflated layout is looked up under the stub's id inside
     * detailsContainer, so the stub must sit within that container and the inflated view must
     * carry that id.
     */
    public void inflateIcons() {
        iconsStub.inflate();
        iconsContainer = detailsContainer.findViewById(IdResources.search_result_icons);
        organizationIconImage = (ImageView)iconsContainer.findViewById(IdResources.result_organization_icon_image);
        organizationIcon = (TextView)iconsContainer.findViewById(IdResources.result_organization_icon);
        customerIconImage = (ImageView)iconsContainer.findViewById(IdResources.result_customer_icon_image);
        customerIcon = (TextView)iconsContainer.findViewById(IdResources.result_customer_icon);
    }
}
