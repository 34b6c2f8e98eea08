/*
 * Handles company splatter POIs on the map, using a click's data as the id of a CompanySplatter
 * loaded from the local database into poiState. Unlike the base click handling, it posts a reset,
 * a NameHolder carrying its own group name and a post-reset event, and it posts no DetailItem. The
 * NameHolder reaches onEventMainThread, which opens CompanyDetailFragment through showPoiDetails
 * when a POI is stored. Clicks are logged through SplatterLogger with metadata from queryHelper.
 */
package com.selvimex.core.android.poi;

import android.content.Context;
import android.location.Location;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.detail.fragment.company.CompanyDetailFragment;
import com.selvimex.core.android.events.NameHolder;
import com.selvimex.core.android.events.PostResetEvent;
import com.selvimex.core.android.events.ResetEvent;
import com.selvimex.core.android.searchapi.generic.model.CompanySplatter;
import com.selvimex.core.android.searchapi.orm.model.CompanyLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.util.logging.SelvimexLog;

import java.sql.SQLException;

public class CompanySplatterPoiController extends BasePoiController {
    /**
     * Built at field initialization with this controller as its owner.
     */
    private SplatterLogger splatterLogger = new SplatterLogger(this);
    public CompanySplatterPoiController(Context context, int containerId, int displayMode) {
        super(context, containerId, displayMode);
    }

    @Override
    protected void loadPoiData() throws MissingAPIPropertyException {
        CompanySplatter splatter = loadSplatter(getIntentData());
        // A missing or unreadable splatter stores nothing, leaving the previous poiState in place.
        if (splatter != null) {
            storePoi(splatter.getSelvimexId(), splatter.getName(), splatter.getLatitude(), splatter.getLongitude(), 1);
        }
    }

    @Override
    protected void showPoiDetails() {
        // Opens the detail directly, without the base check for an already visible detail
        // fragment.
        showDetail();
    }

    @Override
    protected void showDetail() {
        Location splatterLocation = new Location("");
        splatterLocation.setLatitude(poiState.latitude);
        splatterLocation.setLongitude(poiState.longitude);
        // The location handed to the fragment is rebuilt from the stored coordinates; the search
        // id and query come from the last search seen.
        CompanyDetailFragment.replaceInstance((BaseFragmentActivity) mContext, containerId, displayMode, getIntentData(), searchQuery, "", searchId, splatterLocation, "PoiGroupCompanySplatter");
    }

    @Override
    protected String getGroupName() {
        return "PoiGroupCompanySplatter";
    }

    @Override
    protected void logClick() {
        try {
            // Both log records are looked up by searchId, so logging depends on a search having
            // been recorded.
            CoreSearchLogData searchData = queryHelper.getCoreSearchLogDataFromSearchId(searchId);
            CompanyLogData logData = queryHelper.getCompanyLogData(searchId, getIntentData());

            splatterLogger.logSplatter(searchData, logData, getIntentData());
        } catch (SQLException e) {
            SelvimexLog.error("CORE_MYVR_POI_POPUP_FRAGMENT_CONTROLLER", "Could not log Splatter click. reading metadata from local database failed: " + e.getMessage());
            e.printStackTrace();
        }
    }

    @Override
    protected CoreSearchResult.DisplayType getDisplayType() {
        
        // With UNKNOWN, only DetailFragmentResumed intents whose display type is UNKNOWN update
        // this controller.
        return CoreSearchResult.DisplayType.UNKNOWN;
    }

    private CompanySplatter loadSplatter(String intentData) {
        CompanySplatter splatter = null;
        try {
            splatter =
                    getDbHelper(mContext).getCompanySplatterDao().queryForId(intentData);

        } catch (SQLException e) {
            SelvimexLog.error("CORE_MYVR_POI_POPUP_FRAGMENT_CONTROLLER", "Failed to get company splatter from db");
        }
        // Null when the query fails or no row has that id.
        return splatter;
    }

    @Override
    protected void onPoiClicked() {

        try {
            loadPoiData();
            CoreApplication.getEventBus().post(new ResetEvent());
            // The reset pair brackets the NameHolder, and its name matches getGroupName, so this
            // controller's own onEventMainThread receives it.
            CoreApplication.getEventBus().post(new NameHolder("PoiGroupCompanySplatter"));
            CoreApplication.getEventBus().post(new PostResetEvent());
            logClick();
            
        } catch (MissingAPIPropertyException e) {
            SelvimexLog.warn("CORE_MYVR_POI_POPUP_FRAGMENT_CONTROLLER", "POI with no data has been clicked");
        }
    }
}
