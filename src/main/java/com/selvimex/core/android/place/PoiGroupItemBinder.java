/*
 * Binds a company POI into a CompanyViewHolder card. bind reads each field separately and catches
 * MissingAPIPropertyException, so one missing field hides or replaces only its own view, then
 * calls the subclass hooks toLocation, bindRating and bindWebsite. The share button opens a
 * DetailOptionsDialogFragment for a Contact built from the same details, and the call button goes
 * through PhoneClickListener back to callPhone. wrapView creates the CompanyViewHolder that bind's
 * cast relies on.
 */
package com.selvimex.core.android.place;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.app.resources.DimenIds;
import com.app.resources.ResourceIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.contact.model.Contact;
import com.selvimex.core.android.detail.fragment.DetailOptionsDialogFragment;
import com.selvimex.core.android.generic.image.ImageVisibilityCallback;
import com.selvimex.core.android.poi.holders.CompanyViewHolder;
import com.selvimex.core.android.poi.holders.PoiViewHolder;
import com.selvimex.core.android.nameaddress.CompanyDetails;
import com.selvimex.core.android.nameaddress.PoiItem;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.util.PhoneUtils;
import org.apache.commons.lang3.StringUtils;

public abstract class PoiGroupItemBinder extends PoiDetailBase {

    /**
     * Reports the POI to the detail callback before dialing, so the callback sees every call tap.
     */
    void callPhone(PoiItem place, String phone, View v) {
        callback.showDetails(place);
        PhoneUtils.callNumber(activity, phone);
    }

    /**
     * Hook run after the share button has been made visible; the default leaves it shown.
     */
    protected void toLocation(PoiViewHolder holder) {
    }

    /**
     * Default does nothing, so the homepage button keeps whatever state the layout gives it.
     */
    protected void bindWebsite(@Nullable String url, CompanyViewHolder holder, int position) {

    }

    /**
     * The listener keeps the details it was bound with; a tap records a share event, then opens
     * the detail dialog.
     */
    protected void bindClickListener(final PoiViewHolder holderObject, final CompanyDetails details) {

        holderObject.shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.trackShare();
                showPoiDetail(details);
            }
        });
        holderObject.shareButton.setVisibility(View.VISIBLE);
    }

    /**
     * A missing id stays null, which makes createContact return null, so no dialog is shown.
     */
    private void showPoiDetail(CompanyDetails details) {
        String id = null;
        try {
            id = details.getId();
        } catch (MissingAPIPropertyException missing) {
        }
        Contact contact = createContact(details, id);
        if (contact != null) {
            DetailOptionsDialogFragment fragment = DetailOptionsDialogFragment.newInstance("", id, false);
            fragment.setContact(contact);
            fragment.show(activity.getSupportFragmentManager(),
                    "com.selvimex.core.android.detail.fragment.PoiDetailFragment.POI_FRAGMENT");
        }
    }

    /**
     * Returns null unless both details and id are present. Each optional field is read on its own,
     * so a missing name still leaves the address and phone set.
     */
    protected Contact createContact(CompanyDetails details, String id) {
        Contact contact;
        if (details != null && id != null) {
            contact = new Contact();
            contact.setId(id);
            try {
                contact.setName(details.getName());
            } catch (MissingAPIPropertyException missing) {
            }
            try {
                contact.setAddressFirstLine(details.getStreetName());
            } catch (MissingAPIPropertyException missing) {
            }
            try {
                contact.setAddressSecondLine(details.getPostcodeAndArea());
            } catch (MissingAPIPropertyException missing) {
            }
            try {
                contact.setDefaultPhoneNumber(details.getPrimaryTelephoneNumber());
            } catch (MissingAPIPropertyException missing) {
            }
        } else {
            contact = null;
        }
        return contact;
    }

    /**
     * A null item binds nothing and leaves the holder as it is.
     */
    @Override
    public void bind(PoiViewHolder holder, PoiItem bindItem, int position) {

        if (bindItem != null) {
            // Both casts require a CompanyDetails item and a CompanyViewHolder, the type wrapView
            // creates.
            CompanyDetails poiObject = (CompanyDetails) bindItem;
            CompanyViewHolder holderObject = (CompanyViewHolder) holder;

            // -1.0F stays in place when getRating throws, and bindRating implementations treat it
            // as no rating.
            float rating = -1.0F;
            String name;
            String logoUrl = poiObject.getLogoUrl();
            String addressLine1;
            String addressLine2;
            String phone;

            //bind hidden shared button
            bindClickListener(holderObject, poiObject);

            // Load image if available
            if (StringUtils.isNotBlank(logoUrl)) {
                // The logo is resized to the search result logo dimensions and centred inside
                // them, keeping its aspect ratio.
                CoreApplication.getPicasso().load(poiObject.getLogoUrl())
                        .resizeDimen(DimenIds.search_result_logo_width, DimenIds.search_result_logo_height)
                        .centerInside().into(holderObject.logo, new ImageVisibilityCallback(holderObject.logo));
            } else {
                holderObject.logo.setVisibility(View.GONE);
            }

            // Load the PoiItem name
            try {
                name = bindItem.getName();
            } catch (MissingAPIPropertyException missing) {
                name = null;
            }

            // Load the PoiItem streetName
            try {
                addressLine1 = bindItem.getStreetName();
            } catch (MissingAPIPropertyException missing) {
                addressLine1 = null;
            }

            // Load the PoiItem addressSecondLine (postcode and area)
            try {
                addressLine2 = poiObject.getPostcodeAndArea();
            } catch (MissingAPIPropertyException missing) {
                addressLine2 = null;
            }

            // load the PoiItem rating
            try {
                rating = poiObject.getRating();
            } catch (MissingAPIPropertyException missing) {
                // Rating won't be shown if missing
            }

            // load the phone number
            try {
                phone = poiObject.getPrimaryTelephoneNumber();
            } catch (MissingAPIPropertyException missing) {
                phone = null;
            }

            //set name text
            if (StringUtils.isNotBlank(name)) {
                holderObject.name.setText(name);
            } else {
                // A blank or missing name falls back to the unknown_name string resource.
                holderObject.name.setText(ResourceIds.unknown_name);
            }

            //set address 1
            if (StringUtils.isNotBlank(addressLine1)) {
                holderObject.addressLine1.setText(addressLine1);
                holderObject.addressLine1.setVisibility(View.VISIBLE);
            } else {
                holderObject.addressLine1.setVisibility(View.GONE);
            }

            //set address 2
            if (StringUtils.isNotBlank(addressLine2)) {
                holderObject.addressLine2.setText(addressLine2);
                holderObject.addressLine2.setVisibility(View.VISIBLE);
            } else {
                holderObject.addressLine2.setVisibility(View.GONE);
            }

            // Called after bindClickListener so a subclass can override the share button's
            // visibility.
            toLocation(holderObject);

            // set rating if we have one
            bindRating(rating, holderObject);

            // Homepage and call number buttons
            bindWebsite(poiObject.getHomepageUrl(), holderObject, position);
            if (StringUtils.isNotBlank(phone)) {
                // The listener keeps this item and number, so each card dials its own phone.
                holderObject.callButton.setOnClickListener(PhoneClickListener.create(this, bindItem, phone));
                holderObject.callButton.setVisibility(View.VISIBLE);
            } else {
                holderObject.callButton.setVisibility(View.GONE);
            }

            // Passes the card view to the callback after all fields are bound.
            callback.attachView(holderObject.card);
        }
    }

    /**
     * Receives -1.0F when the rating is missing.
     */
    protected abstract void bindRating(float rating, CompanyViewHolder holderObject);

    @Override
    @NonNull
    protected PoiViewHolder wrapView(View v) {
        return new CompanyViewHolder(v);
    }

}
