/*
 * Cursor-backed list adapter that shows the place results of one search, each row with a label, an
 * address line and a distance button. newView stores a PlaceViewHolder as the row tag. bindView
 * casts the item to Place, resets visibilities, wires the row click, then fills the label, the
 * address and the route button. The distance and grouped navigation use the location and grouped
 * fields of BaseSearchResultAdapter. Route clicks reach actionListener through
 * PlaceRouteClickListener.
 */
package com.selvimex.core.android.search.adapter;

import android.content.Context;
import android.database.Cursor;
import android.location.Location;
import android.view.View;
import android.view.ViewGroup;

import com.app.resources.LayoutIds;
import com.app.resources.ResourceIds;
import com.selvimex.core.android.callbacks.ResultListener;
import com.selvimex.core.android.searchapi.generic.model.place.Place;
import com.selvimex.core.android.searchapi.orm.CoreSearchDatabaseHelper;
import com.selvimex.core.android.searchapi.orm.CoreSearchQueryHelper;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.location.LocationUtils;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

public class PlaceResultAdapter extends BaseSearchResultAdapter {

    /**
     * Package-private so PlaceRouteClickListener can reach it when a click happens.
     */
    ResultListener actionListener;

    public PlaceResultAdapter(Context context, int rowResId, int bannerResId, Cursor c,
                              CoreSearchQueryHelper queryerHelper, long searchId,
                              CoreSearchDatabaseHelper dbHelper,
                              ResultClickListener clickListener,
                              ResultListener actionListener) throws SQLException {
        // The prepared query is built for this searchId; any SQLException from it or from the base
        // constructor propagates to the caller.
        super(context, rowResId, bannerResId, c, queryerHelper.getPlacePreparedQuery(searchId), dbHelper, clickListener);
        this.actionListener = actionListener;
    }

    @Override
    protected int getLayoutResId() {
        return LayoutIds.result_list_location_row_layout;
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        View view = super.newView(context, cursor, parent);
        // bindPlaceRow reads this tag back with a cast, so every row view must come from this
        // method.
        view.setTag(PlaceViewHolder.create(view));
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor, Object item) {
        // The item must be a Place, which is what the Place DAO from getDao yields.
        bindPlaceRow(view, context, cursor, (Place) item);
    }

    public void bindPlaceRow(View view, Context context, Cursor cursor, Place result) {
        PlaceViewHolder viewHolder = (PlaceViewHolder) view.getTag();
        // Runs first so a reused row shows nothing from its previous place if a later binder
        // returns early.
        resetRowVisibility(viewHolder);
        try {
            final String placeId = result.getId();
            bindClickListener(viewHolder.rowView, placeId);
        } catch (MissingAPIPropertyException e) {
            // A place without an id is logged and still bound, but it gets no new row click
            // listener.
            SelvimexLog.error("CORE_SEARCH_RESULT_LIST_LOCATION_ADAPTER", "place have no ID");
            e.printStackTrace();
        }
        bindRow(viewHolder, result);
    }

    private void resetRowVisibility(PlaceViewHolder viewHolder) {
        // INVISIBLE keeps the name and route space reserved; navigationView becomes GONE and is
        // touched again only in grouped mode.
        viewHolder.nameText.setVisibility(View.INVISIBLE);
        viewHolder.routeButton.setVisibility(View.INVISIBLE);
        viewHolder.navigationView.setVisibility(View.GONE);
    }

    private void bindRow(PlaceViewHolder viewHolder, Place place) {
        bindLabel(place, viewHolder);
        bindAddressLine(place, viewHolder);
        bindRouteButton(place, viewHolder);
    }

    private void bindRouteButton(Place place, PlaceViewHolder viewHolder) {
        try {
            final Location targetLocation = place.getLocation();
            // In grouped mode the navigation view also gets a location click keyed by the place's
            // Selvimex id.
            if (grouped) {
                bindLocationClick(viewHolder.navigationView, targetLocation, place.getSelvimexId());
            }

            // location is the inherited user location field, and the string returned is set as is.
            String distance = LocationUtils.formatDistance(location, targetLocation);
            viewHolder.routeButton.setText(distance);
            viewHolder.routeButton.setVisibility(View.VISIBLE);
            viewHolder.routeButton.setOnClickListener(new PlaceRouteClickListener(this, targetLocation, place));
        } catch (MissingAPIPropertyException ignore) {
        }
    }

    private void bindLabel(Place place, PlaceViewHolder viewHolder) {
        String label;
        try {
            label = place.getLabel();
        } catch (MissingAPIPropertyException e) {
            // A missing label falls back to the unknown_address string, so the name is always
            // visible after binding.
            label = mContext.getResources().getString(ResourceIds.unknown_address);
        }
        viewHolder.nameText.setText(label);
        viewHolder.nameText.setVisibility(View.VISIBLE);
    }

    private void bindAddressLine(Place place, PlaceViewHolder viewHolder) {
        try {
            String addressString = place.getAddressString();
            viewHolder.addressText.setText(addressString);
            viewHolder.addressText.setVisibility(View.VISIBLE);
        } catch (MissingAPIPropertyException e) {
            // INVISIBLE rather than GONE, so a row without an address keeps the same height.
            viewHolder.addressText.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected Dao<Place, String> getDao() throws SQLException {
        // Supplies the Place DAO from the shared database helper.
        return databaseHelper.getPlaceDao();
    }
}
