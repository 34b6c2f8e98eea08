/*
 * Caches the views of one search result row so they are found by id only once, when fromView
 * builds the holder. The main details area, the additional items container and the call button are
 * kept as plain Views. The name, address, phone, route and navigation fields are TextViews, and
 * each cast throws if the layout uses another widget type there.
 */
package com.selvimex.core.android.search.adapter;

import android.view.View;
import android.widget.TextView;

import com.app.resources.IdResources;

class SearchResultViewHolder {

    public View mainDetails;
    public View additionalItemsContainer;
    public TextView nameView;
    public TextView addressView;
    public TextView phoneView;
    public TextView routeView;
    public TextView navigationView;
    public View callButton;

    /**
     * Private, so fromView is the only way to build a holder.
     */
    private SearchResultViewHolder() {
        /* deliberately empty */
    }

    public static SearchResultViewHolder fromView(View view) {
        SearchResultViewHolder holder = new SearchResultViewHolder();

        // A layout without one of these ids leaves that field null.
        holder.mainDetails = view.findViewById(IdResources.search_result_main_details);
        holder.additionalItemsContainer = view.findViewById(IdResources.search_result_additional_items_container);

        holder.nameView = (TextView) view.findViewById(IdResources.search_result_name);
        holder.addressView = (TextView) view.findViewById(IdResources.search_result_address);
        holder.phoneView = (TextView) view.findViewById(IdResources.search_result_phone_number);
        holder.routeView = (TextView) view.findViewById(IdResources.search_result_route);
        holder.navigationView = (TextView) view.findViewById(IdResources.search_result_navigation);
        holder.callButton = view.findViewById(IdResources.search_result_call_btn);

        return holder;
    }
}
