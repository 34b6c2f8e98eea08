/*
 * Binds a plain location POI into a PoiViewHolder: share button and logo are hidden, and only the
 * name and street line are filled. Its group name "PoiGroupLocation" is the same label
 * PoiGroupFragment uses for its location events and detail label.
 */
package com.selvimex.core.android.place;

import android.support.annotation.NonNull;
import android.view.View;

import com.app.resources.ResourceIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.poi.holders.PoiViewHolder;
import com.selvimex.core.android.nameaddress.PoiItem;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;

public class PoiPlaceItemBinder extends PoiDetailBase {

    @NonNull
    @Override
    protected PoiViewHolder wrapView(View v) {
        return new PoiViewHolder(v);
    }

    @Override
    protected String getGroupName() {
        return "PoiGroupLocation";
    }

    @Override
    protected boolean isStreetViewForced() {
        return true;
    }

    @Override
    public void bind(PoiViewHolder holder, PoiItem bindItem, int position) {
        // The share button is hidden even when no item is given.
        holder.shareButton.setVisibility(View.GONE);

        if (bindItem != null) {
            holder.logo.setVisibility(View.GONE);

            // Load the PoiItem AddressTitle
            try {
                // A missing name shows the unknown_address text instead.
                holder.name.setText(bindItem.getName());
            } catch (MissingAPIPropertyException e) {
                holder.name.setText(CoreApplication.getAppContext().getResources().getText(ResourceIds.unknown_address));
            }

            // Load the PoiItem AddressFirstLine
            try {
                // A missing street leaves addressLine1 as it was; this binder never hides it.
                holder.addressLine1.setText(bindItem.getStreetName());
            } catch (MissingAPIPropertyException ignored) {
            }
        } else {
            // With no item only the name is set, to the unknown_address string.
            holder.name.setText(CoreApplication.getAppContext().getResources().getString(ResourceIds.unknown_address));
        }
    }

}
