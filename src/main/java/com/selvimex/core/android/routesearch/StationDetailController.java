/*
 * Shows the name of one station in a list header view. onCreate inflates the header and finds the
 * name label. updateName looks the station up through the query helper supplied by
 * setLocationQueryHelper and writes the result into the label. Both onCreate and
 * setLocationQueryHelper must run before updateName, and a failed database query leaves the
 * localized unknown-name text in place.
 */
package com.selvimex.core.android.routesearch;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.app.resources.ResourceIds;
import com.selvimex.core.android.controller.InflatedViewController;
import com.selvimex.core.android.searchapi.hafas.orm.HafasLocationListQueryHelper;

import java.sql.SQLException;

public class StationDetailController extends InflatedViewController {

    /**
     * Fixed at construction, so every updateName call looks up this same id.
     */
    protected String stationId;

    private TextView nameLabel;

    private HafasLocationListQueryHelper locationQueryHelper;

    public StationDetailController(Context context, String stationId) {
        super(context);

        this.stationId = stationId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initViews();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /**
     * Must be called before updateName, since lookupStationName uses the helper without checking
     * it.
     */
    public void setLocationQueryHelper(HafasLocationListQueryHelper locationQueryHelper) {
        this.locationQueryHelper = locationQueryHelper;
    }

    /**
     * Update name label with the name of the stop.
     */
    public void updateName() {
        nameLabel.setText(getStationName());
    }

    protected void initViews() {
        inflateView(getLayoutId());

        nameLabel = (TextView) mView.findViewById(IdResources.public_station_detail_station_name_label);
    }

    protected String getStationName() {
        return lookupStationName(stationId);
    }

    /**
     * Retrieve the name of the station.
     *
     * @param stopAreaId the id of the stop.
     *
     * @return the station name, or a fallback name if the lookup fails.
     */
    protected String lookupStationName(String stopAreaId) {
        // The fallback is loaded first so that a SQLException leaves it as the result; on success
        // the helper's value replaces it.
        String stopAreaName = mContext.getString(ResourceIds.unknown_name);
        try {
            stopAreaName = locationQueryHelper.getNameForStation(stopAreaId);
        } catch (SQLException e) {
            // Query failed; keep the fallback name.
        }
        return stopAreaName;
    }

    /**
     * Subclasses may supply another layout, which must contain the station name label id for
     * initViews to find it.
     */
    protected int getLayoutId() {
        return LayoutIds.public_station_detail_list_header;
    }
}
