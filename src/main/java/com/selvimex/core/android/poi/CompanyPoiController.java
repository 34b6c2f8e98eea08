/*
 * Shows a company as a map point of interest. A click looks the company up in the local database
 * by the id from getIntentData and stores it as a POI with its info text and coordinates. It then
 * asks for a detail update, posts the id and group name on the event bus, and logs the click.
 * Database failures are logged and swallowed, so a failed lookup stores nothing and a failed
 * metadata read skips the click log. The detail view opens through CompanyPoiDetailFragment with
 * the same id and searchId.
 */
package com.selvimex.core.android.poi;

import android.content.Context;
import android.content.IntentFilter;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.events.StringPair;
import com.selvimex.core.android.searchapi.generic.model.company.Company;
import com.selvimex.core.android.searchapi.orm.model.CompanyLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchLogData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.util.logging.SelvimexLog;

import java.sql.SQLException;

public class CompanyPoiController extends BasePoiController {
    private MapPinLogger dataLoader;

    public CompanyPoiController(final Context context, final int containerId,
            final int displayMode) {
        super(context, containerId, displayMode);

        // The logger is given this controller and receives the metadata gathered in logClick.
        dataLoader = new MapPinLogger(this);
    }

    @Override
    protected void loadPoiData() throws MissingAPIPropertyException {
        String companyId = getIntentData();
        Company company = findCompany(companyId);
        // findCompany returns null both when no row has that id and when the query throws, so in
        // either case no POI is stored.
        if (company != null) {
            // The final argument is passed as 1 for every company.
            storePoi(company.getId(), company.getCompanyInfoAsString(),
                    company.getLatitude(), company.getLongitude(), 1);
        }
    }

    @Override
    protected void showDetail() {
        CompanyPoiDetailFragment.newInstance((BaseFragmentActivity) mContext, containerId, displayMode, getIntentData(), searchId);
    }

    @Override
    protected String getGroupName() {
        return "PoiGroupCompany";
    }

    @Override
    protected CoreSearchResult.DisplayType getDisplayType() {
        return CoreSearchResult.DisplayType.YP;
    }

    @Override
    protected void addFilterActions(final IntentFilter filter) {
        super.addFilterActions(filter);
        // The resume action of the search result fragment is added on top of the actions the base
        // controller registers.
        filter.addAction("com.selvimex.core.android.search.fragment.SearchResultFragment.ResultFragmentResumed");
    }

    @Override
    protected void logClick() {
        try {
            // Both metadata rows are read before logging, so if either query throws, logMapPin is
            // not called at all.
            CoreSearchLogData coreSearchLogData = queryHelper.getCoreSearchLogDataFromSearchId(searchId);
            CompanyLogData companyLogData = queryHelper.getCompanyLogData(searchId, getIntentData());
            dataLoader.logMapPin(coreSearchLogData, companyLogData, getIntentData());
        } catch (SQLException sqle) {
            SelvimexLog.error("CORE_MYVR_POI_POPUP_FRAGMENT_CONTROLLER",
                    "Could not log POI click. reading metadata from local database failed: " + sqle.getMessage());
            sqle.printStackTrace();
        }
    }

    private Company findCompany(String companyId) {
        Company company = null;
        try {
            // The intent data is used directly as the primary key of the company table.
            company = getDbHelper(mContext).getCompanyDao().queryForId(companyId);
        } catch (SQLException e) {
            SelvimexLog.error("CORE_MYVR_POI_POPUP_FRAGMENT_CONTROLLER",
                    "Failed to get company from db");
        }
        return company;
    }

    @Override
    protected void onPoiClicked() {
        try {
            // If loading throws MissingAPIPropertyException, the detail update, the bus event and
            // the click log are all skipped.
            loadPoiData();
            postDetailUpdate();
            // Posted as a sticky event, which the bus keeps for subscribers that register later.
            CoreApplication.getEventBus().postSticky(new StringPair(getIntentData(), getGroupName()));
            logClick();
        } catch (MissingAPIPropertyException mape) {
            SelvimexLog.warn("CORE_MYVR_POI_POPUP_FRAGMENT_CONTROLLER",
                    "POI with no data has been clicked");
        }
    }
}
