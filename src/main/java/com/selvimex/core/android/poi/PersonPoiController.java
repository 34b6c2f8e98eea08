/*
 * Loads a person POI from the search database by the id carried in the intent data and stores it
 * for display. A person that cannot be found, or a failed query, makes loadPoiData throw
 * MissingAPIPropertyException, so nothing is stored. showDetail opens the person detail fragment
 * for the same id, and the filter also listens for the search result fragment's resume action.
 */
package com.selvimex.core.android.poi;

import android.content.Context;
import android.content.IntentFilter;

import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.searchapi.generic.model.person.Person;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.util.logging.SelvimexLog;

import java.sql.SQLException;

public class PersonPoiController extends BasePoiController {

	public PersonPoiController(Context context, int containerId, int detailFragmentContainerId) {
		super(context, containerId, detailFragmentContainerId);
	}

	@Override
	protected void loadPoiData() throws MissingAPIPropertyException {
		final Person person = findPerson(getIntentData());
		if(person == null) {
			// findPerson returns null both when no row matches and when the query fails.
			throw new MissingAPIPropertyException("Person item was null");
		}

		storePoi(person.getId(), person.getName(), person.getLatitude(), person.getLongitude(), 1);
	}

	@Override
	protected void showDetail() {
		PoiDetailPersonFragment.newInstance((BaseFragmentActivity) mContext, displayMode, containerId, displayMode, getIntentData(), searchId);
	}

	@Override
	protected String getGroupName() {
		return "PoiGroupPerson";
	}

    @Override
    protected void addFilterActions(IntentFilter intentFilter) {
        super.addFilterActions(intentFilter);
        // Extra action added on top of the ones the base controller adds.
        intentFilter.addAction("com.selvimex.core.android.search.fragment.SearchResultFragment.ResultFragmentResumed");
    }
    
	@Override
	protected void logClick() {
	}

	@Override
	protected CoreSearchResult.DisplayType getDisplayType(){
		return CoreSearchResult.DisplayType.WP;
	}

    /**
     * SQL failures are logged and turned into null.
     */
    private Person findPerson(String id) {
        Person person = null;
        try {
            person = getDbHelper(mContext).getPersonDao().queryForId(id);
        } catch (SQLException e) {
            SelvimexLog.error("CORE_MYVR_POI_POPUP_FRAGMENT_CONTROLLER", "Failed to get person from db");
        }
        return person;
    }

}
