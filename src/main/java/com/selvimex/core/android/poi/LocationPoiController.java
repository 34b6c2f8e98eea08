/*
 * Handles location POIs: the click data is the id of a Place loaded from the local database into
 * poiState, and details open in a PoiDetailLocationFragment. It reacts to detail fragments of the
 * GEO display type and logs no clicks.
 */
package com.selvimex.core.android.poi;

import android.content.Context;
import android.content.IntentFilter;

import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.searchapi.generic.model.place.Place;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.util.logging.SelvimexLog;

import java.sql.SQLException;

public class LocationPoiController extends BasePoiController {

    public LocationPoiController(Context context, int containerId, int displayMode) {
        super(context, containerId, displayMode);
    }

    @Override
    protected void loadPoiData() throws MissingAPIPropertyException {
            Place place = loadPlace(getIntentData());
            // When no place is found, the previous poiState stays.
            if(place!=null)
                    storePoi(place.getId(), place.getLabel(), place.getLocation().getLatitude(), place.getLocation().getLongitude(), 1);
    }

    @Override
    protected void showDetail() {
        PoiDetailLocationFragment.newInstance((BaseFragmentActivity) mContext, displayMode, containerId, displayMode, getIntentData(), searchId);
    }


    @Override
    protected String getGroupName() {
        return "PoiGroupLocation";
    }

    /**
     * Location clicks are not logged.
     */
    @Override
    protected void logClick() {
    }

    @Override
    protected void addFilterActions(IntentFilter filter) {
        // Calls the base first so its actions stay registered.
        super.addFilterActions(filter);
        filter.addAction("com.selvimex.core.android.search.fragment.SearchResultFragment.ResultFragmentResumed");
    }

    private Place loadPlace(String key) {
        Place place = null;
        try {
            place = getDbHelper(mContext).getPlaceDao().queryForId(key);
        } catch (SQLException e) {
            SelvimexLog.error("CORE_MYVR_LOCATION_POI_POPUP_FRAGMENT_CONTROLLER", "Failed to get company from db");
        }
        // Null when the query fails or no place has that id.
        return place;
    }

    @Override
    protected CoreSearchResult.DisplayType getDisplayType() {
        
        return CoreSearchResult.DisplayType.GEO;
    }
}
