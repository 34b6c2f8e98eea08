/*
 * Opens the person detail of a POI group. newInstance swaps a new instance into containerId on the
 * back stack and stores its arguments, and onCreate picks the person analytics presenter.
 * registerReceivers casts the current POI to CompanyDetails and caches it. When a detail is
 * requested, the fragment hands showEmptyState to submitLookup; showEmptyState opens a
 * PersonDetailFragment built from this fragment's containers, id, search word, database id and POI
 * location.
 */
package com.selvimex.core.android.poi;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.animation.FragmentRemoveUtils;
import com.selvimex.core.android.detail.fragment.person.PersonDetailFragment;
import com.selvimex.core.android.place.PoiDetailBase;
import com.selvimex.core.android.place.PoiGroupPersonDetail;
import com.selvimex.core.android.poi.analytics.PoiAnalytics;
import com.selvimex.core.android.nameaddress.CompanyDetails;
import com.selvimex.core.android.nameaddress.PoiItem;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;

public class PoiDetailPersonFragment extends BasePoiDetailFragment {
    public static PoiDetailPersonFragment newInstance(BaseFragmentActivity activity, final int detailType, final int poiListContainerId, final int containerId, final String searchQuery, final long searchDatabaseId) {
        FragmentManager fm = activity.getSupportFragmentManager();
        final FragmentTransaction fragmentTransaction = fm.beginTransaction();
        PoiDetailPersonFragment poiLocationFragment = new PoiDetailPersonFragment();
        FragmentRemoveUtils.removeDataFragment(fragmentTransaction, fm);
        fragmentTransaction.replace(containerId, poiLocationFragment, "com.selvimex.core.android.detail.fragment.PoiDetailFragment.POI_FRAGMENT");
        activity.commitToBackStack(fragmentTransaction, "com.selvimex.core.android.detail.fragment.PoiDetailFragment.POI_FRAGMENT");
        setPoiArguments(poiLocationFragment, poiListContainerId, containerId, searchQuery, searchDatabaseId);
        return poiLocationFragment;
    }

    @Override
    public void onCreate(final Bundle state) {
        super.onCreate(state);

        poiPresenter = PoiAnalytics.forPerson();
    }

    @Override
    protected void onDetailRequested() {
        // showEmptyState is not called directly but passed to submitLookup.
        submitLookup(this::showEmptyState);
    }

    @Override
    protected PoiDetailBase createPresenter() {
        return new PoiGroupPersonDetail();
    }

    private CompanyDetails detailData;

    @Override
    protected PoiItem registerReceivers() {
        return loadDetailData();
    }

    /**
     * The cast throws ClassCastException if the current POI is not a CompanyDetails; the result is
     * both kept in detailData and returned.
     */
    protected CompanyDetails loadDetailData() {
        detailData = (CompanyDetails) getCurrentPoi();
        return detailData;
    }

    @Override
    protected String unregisterReceivers() {
        return "PoiGroupPerson";
    }

    @Override
    protected CoreSearchResult.DisplayType getDisplayType() {
        return CoreSearchResult.DisplayType.WP;
    }

    /**
     * Reads the getters' current values at call time and passes true as the last argument;
     * getActivity must be a BaseFragmentActivity, or the cast throws.
     */
    final void showEmptyState() {
        PersonDetailFragment.newInstance((BaseFragmentActivity) getActivity(), getContainerId(), getPoiContainerId(), getSelvimexId(), getSearchWord(), getSearchDatabaseId(), getPoiLocation(), true);
    }

}
