/*
 * Caches the views of one place result row. create looks them up once, and PlaceResultAdapter
 * stores the holder as the row tag and binds through it.
 */
package com.selvimex.core.android.search.adapter;

import android.view.View;
import android.widget.TextView;

import com.app.resources.IdResources;

class PlaceViewHolder {
    View rowView;
    TextView nameText;
    TextView addressText;
    View navigationView;
    TextView routeButton;

    /**
     * Private, so create is the only way to build a holder.
     */
    private PlaceViewHolder() {}

    public static PlaceViewHolder create(View rowView) {
        PlaceViewHolder viewHolder = new PlaceViewHolder();
        // The clickable row is looked up by id under the view passed in, and it receives the row
        // click listener.
        viewHolder.rowView = rowView.findViewById(IdResources.location_row);
        viewHolder.nameText = (TextView) rowView.findViewById(IdResources.location_list_row_name);
        viewHolder.addressText = (TextView) rowView.findViewById(IdResources.location_list_row_address_line);
        viewHolder.routeButton = (TextView) rowView.findViewById(IdResources.location_list_row_route_button);
        viewHolder.navigationView = rowView.findViewById(IdResources.location_list_navigation);

        return viewHolder;
    }
}
