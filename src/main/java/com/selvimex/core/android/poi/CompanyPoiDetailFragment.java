/*
 * Company variant of the POI detail fragment: it supplies a company binder, company analytics, a
 * YP display type and the "PoiGroupCompany" key. newInstance removes the data fragment, replaces
 * the POI container with a new instance under a fixed tag, commits it to the back stack and then
 * sets its arguments. A click on an item loads the search word and submits a SearchTermAction.
 * openCompanyDetail opens the full company detail using the ids, the search and geo words from
 * stored metadata, and the selected item's location.
 */
package com.selvimex.core.android.poi;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.animation.FragmentRemoveUtils;
import com.selvimex.core.android.detail.fragment.company.CompanyDetailFragment;
import com.selvimex.core.android.place.CompanyItemBinder;
import com.selvimex.core.android.place.PoiDetailBase;
import com.selvimex.core.android.poi.analytics.PoiAnalytics;
import com.selvimex.core.android.nameaddress.CompanyDetails;
import com.selvimex.core.android.nameaddress.PoiItem;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchMetaData;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.util.logging.SelvimexLog;

public class CompanyPoiDetailFragment extends BasePoiDetailFragment {
	private CompanyDetails companyDetails;

	public static CompanyPoiDetailFragment newInstance(BaseFragmentActivity activity, int containerId, int poiContainerId, String id, long searchId) {
		FragmentManager fragmentManager = activity.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		final CompanyPoiDetailFragment controller = new CompanyPoiDetailFragment();
		FragmentRemoveUtils.removeDataFragment(fragmentTransaction, fragmentManager);
		
		fragmentTransaction.replace(poiContainerId, controller, "com.selvimex.core.android.detail.fragment.PoiDetailFragment.POI_FRAGMENT");
		activity.commitToBackStack(fragmentTransaction, "com.selvimex.core.android.detail.fragment.PoiDetailFragment.POI_FRAGMENT");
		// Arguments are set after the transaction is handed to commitToBackStack. onCreate reads
		// them, so they must be in place before the transaction executes.
		setPoiArguments(controller, containerId, poiContainerId, id, searchId);
		
		return controller;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Set after super.onCreate but before createAdapter first runs initPresenter, so the
		// presenter receives this analytics object.
		poiPresenter = PoiAnalytics.forCompany();
	}

	@Override
	protected CoreSearchResult.DisplayType getDisplayType() {
		return CoreSearchResult.DisplayType.YP;
	}

	@Override
	protected PoiDetailBase createPresenter() {
	    return new CompanyItemBinder();
	}

    @Override
    protected PoiItem registerReceivers() {
        // The cast requires the current item to be a CompanyDetails instance. The item is cached
        // in companyDetails.
        companyDetails = (CompanyDetails) getCurrentPoi();
        
        return companyDetails;
    }
    
    @Override
    protected String unregisterReceivers() {
        return "PoiGroupCompany";
    }
    
    @Override
    protected void onDetailRequested() {
        // The search word is an empty string when no metadata is stored for the search id.
        final String geoAreaWord = getSearchWord();
        SelvimexLog.debug("CORE_POI_DETAIL_FRAGMENT_BASE", "displayDetailFragment() geoArea: " + geoAreaWord);        

        submitLookup(SearchTermAction.create(this, geoAreaWord));
    }

	void openCompanyDetail(final String search) {
		// The geo word and location may be empty or null when the metadata or the item's location
		// is missing.
		CompanyDetailFragment.newInstance((BaseFragmentActivity)getActivity(), getContainerId(), getPoiContainerId(), getSelvimexId(), search, getGeoSearchWord(), getSearchDatabaseId(), getPoiLocation(), true, "PoiGroupCompany", true);
	}

    private String getGeoSearchWord() {
        String geoSearchWord = "";

        CoreSearchMetaData data = loadMetaData(getSearchDatabaseId());
        if(data != null) {
            geoSearchWord = data.getGeoSearchWord();
        }
        
        return geoSearchWord;
    }
}
