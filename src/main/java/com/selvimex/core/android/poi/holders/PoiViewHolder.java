/*
 * Holds the views of one POI detail card for the pager. On construction it sets the card's width
 * to the current display width in pixels, so each page fills the screen. It then finds the logo,
 * name, first address line and the route, turn-by-turn, street view, bus and share views once,
 * exposing them as final fields. Subclasses such as CompanyViewHolder add type-specific views
 * after this constructor has run.
 */
package com.selvimex.core.android.poi.holders;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.resources.IdResources;
import com.selvimex.core.android.CoreApplication;

/**
 * Holder for a POI detail card in a pager.
 */
public class PoiViewHolder extends RecyclerView.ViewHolder {

    public final ImageView logo;
    public final TextView name;
    public final TextView addressLine1;
    public final View routeButton;
    public final TextView routeText;
    public final View turnByTurnButton;
    public final View streetViewButton;
    public final View busButton;
    public final View shareButton;

    public PoiViewHolder(View container) {
        super(container);

        // Set the display width as width for the poi card
        View root = container.findViewById(IdResources.poi_detail_card);
        // The layout params object is changed in place; no new params are set on the view.
        ViewGroup.LayoutParams layoutParams = root.getLayoutParams();
        // The width is read once, when the holder is built. On a 1080-pixel-wide display the card
        // becomes 1080 pixels wide, and the holder keeps that width if the display width changes
        // later.
        layoutParams.width = CoreApplication.getAppContext().getResources().getDisplayMetrics().widthPixels;

        // Look up subviews
        logo = (ImageView) container.findViewById(IdResources.poi_detail_logo);
        name = (TextView) container.findViewById(IdResources.poi_detail_name);
        addressLine1 = (TextView) container.findViewById(IdResources.list_row_address_line1);
        routeButton = container.findViewById(IdResources.poi_detail_route_search_action);
        routeText = (TextView) container.findViewById(IdResources.poi_detail_route_search_text);
        turnByTurnButton = container.findViewById(IdResources.poi_detail_turn_by_turn_action);
        streetViewButton = container.findViewById(IdResources.poi_detail_streetview_action);
        busButton = container.findViewById(IdResources.poi_detail_nearby_bus_stops_action);
        shareButton = container.findViewById(IdResources.poi_detail_share_action);
    }

}
