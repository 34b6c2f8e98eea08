/*
 * Shows the detail screen for a location POI and, depending on how it was opened, either displays
 * the selected POI through the base fragment or broadcasts its coordinates to a map. The static
 * factories replace the POI list container with a new instance, push it onto the back stack and
 * store its arguments; onCreate reads the started-by-click flag back from those arguments. On each
 * resume, a fragment not started by a POI click sends a local broadcast with the POI's location,
 * zoom level and id. showCurrentPoi is passed to the base class only when the flag is set, so the
 * two display paths exclude each other.
 */
package com.selvimex.core.android.poi;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;

import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.animation.FragmentRemoveUtils;
import com.selvimex.core.android.place.PoiDetailBase;
import com.selvimex.core.android.place.PoiPlaceItemBinder;
import com.selvimex.core.android.poi.analytics.PoiAnalytics;
import com.selvimex.core.android.nameaddress.PoiItem;
import com.selvimex.core.android.search.service.SearchIntentExtras;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;
import com.selvimex.core.android.searchapi.generic.model.place.Place;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.util.logging.SelvimexLog;
import org.apache.commons.lang3.StringUtils;

public class PoiDetailLocationFragment extends BasePoiDetailFragment {

    /**
     * Key under which create stores a non-blank search term in the fragment arguments.
     */
    private static final String locationDirectDetailSearchTermArgument = PoiDetailLocationFragment.class.getName() + "LOCATION_DIRECT_DETAIL_SEARCH_TERM_ARGUMENT";

    /**
     * Defaults startedByPoiClick to true, so the fragment shows the current POI rather than
     * broadcasting its location, and stores no search term.
     */
    public static PoiDetailLocationFragment newInstance(BaseFragmentActivity activity, final int poiListContainerId, final int containerId, final int detailType, final String searchQuery, final long searchDatabaseId) {
        return create(activity, poiListContainerId, containerId, detailType, searchQuery, searchDatabaseId, true, null);
    }

    public static PoiDetailLocationFragment newInstance(BaseFragmentActivity activity, final int poiListContainerId, final int containerId, final int detailType, final String searchQuery, final long searchDatabaseId, final boolean startedByPoiClick) {
        return create(activity, poiListContainerId, containerId, detailType, searchQuery, searchDatabaseId, startedByPoiClick, null);
    }

    /**
     * Builds the fragment, removes the data fragment and swaps the new fragment into
     * poiListContainerId in one transaction, committed to the back stack under the shared POI
     * fragment tag; only then are the arguments filled in.
     */
    private static PoiDetailLocationFragment create(BaseFragmentActivity activity, final int poiListContainerId, final int containerId, final int detailType, final String searchQuery, final long searchDatabaseId, final boolean startedByPoiClick, final String searchTerm) {
        FragmentManager fm = activity.getSupportFragmentManager();
        final FragmentTransaction fragmentTransaction = fm.beginTransaction();
        PoiDetailLocationFragment poiLocationFragment = new PoiDetailLocationFragment();
        FragmentRemoveUtils.removeDataFragment(fragmentTransaction, fm);
        fragmentTransaction.replace(poiListContainerId, poiLocationFragment, "com.selvimex.core.android.detail.fragment.PoiDetailFragment.POI_FRAGMENT");
        activity.commitToBackStack(fragmentTransaction, "com.selvimex.core.android.detail.fragment.PoiDetailFragment.POI_FRAGMENT");
        // The putBoolean and putString calls below dereference getArguments directly, so they rely
        // on setPoiArguments having given the fragment an arguments bundle.
        setPoiArguments(poiLocationFragment, containerId, detailType, searchQuery, searchDatabaseId);
        poiLocationFragment.getArguments().putBoolean("com.selvimex.core.android.poi.POI_DETAIL_STARTED_BY_POI_CLICK_ARGUMENT", startedByPoiClick);

        // The search term is stored only when isNotBlank accepts it; otherwise the argument is
        // absent.
        if (StringUtils.isNotBlank(searchTerm)) {
            poiLocationFragment.getArguments().putString(locationDirectDetailSearchTermArgument, searchTerm);
        }

        return poiLocationFragment;

    }

    @Override
    public void onCreate(final Bundle state) {
        super.onCreate(state);
        poiPresenter = PoiAnalytics.forLocation();
        // getBoolean yields false when the key is absent, which sends the fragment down the
        // map-broadcast path in onResume.
        startedByPoiClick = getArguments().getBoolean("com.selvimex.core.android.poi.POI_DETAIL_STARTED_BY_POI_CLICK_ARGUMENT");
    }

    @Override
    protected PoiDetailBase createPresenter() {
        return new PoiPlaceItemBinder();
    }

    /**
     * Chooses between the two display paths: true shows the POI in this fragment via
     * showCurrentPoi, false broadcasts its location from onResume.
     */
    private boolean startedByPoiClick;

    @Override
    public void onResume() {
        super.onResume();
        showSelectedPoi();
    }

    private void showSelectedPoi() {
        if (!startedByPoiClick) {
            showLocationOnMap(getPoiLocation());
        }
    }

    /**
     * Sends nothing when the location is null, for example when getPoiLocation could not read it.
     * Otherwise the local broadcast carries the detail type as the zoom level, the fragment's id,
     * and a waypoint built from longitude first, then latitude.
     */
    protected void showLocationOnMap(final Location userLocation) {
        if (userLocation != null) {
            final Intent intent = new Intent();
            intent.setAction("com.selvimex.core.android.poi.POILocationDetailFragment.LOCATION_SHOW_ON_MAP_ACTION");
            SearchIntentExtras.putZoomLevel(intent, getDetailType());
            SearchIntentExtras.putSelvimexId(intent, getSelvimexId());
            new Waypoint(userLocation.getLongitude(), userLocation.getLatitude()).writeWaypointToIntent(intent);
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
        }
    }

    @Override
    protected CoreSearchResult.DisplayType getDisplayType() {
        return CoreSearchResult.DisplayType.GEO;
    }

    @Override
    protected PoiItem registerReceivers() {
        return getCurrentPoi();
    }

    @Override
    protected String unregisterReceivers() {
        return "PoiGroupLocation";
    }

    @Override
    protected void onDetailRequested() {
        // Nothing to do for locations.
    }


    @Override
    protected boolean supportsVisibilityEvents() {
        return false;
    }

    @Override
    protected Location getPoiLocation() {
        // Returns null both when no POI is selected and when the POI lacks a location property;
        // the exception is logged, not rethrown.
        Location loc = null;
        try {
            if (selectedPoi != null) {
                loc = selectedPoi.getLocation();
            }
        } catch (MissingAPIPropertyException e) {
            SelvimexLog.error("com.selvimex.core.android.detail.fragment.PoiDetailFragment.POI_FRAGMENT", "Failed to get location for item. " + e.getMessage());
        }
        return loc;
    }

    // Only shows the POI when the fragment was started by a POI click.
    @Override
    protected void showCurrentPoi() {
        if (startedByPoiClick) {
            super.showCurrentPoi();
        }
    }

    @Override
    protected int getDetailType() {
        // Uses the selected POI's scale, so selectedPoi must be a Place or the cast throws
        // ClassCastException; with no selection the detail type is 0.
        return selectedPoi != null ? ((Place) selectedPoi).getScale() : 0;
    }

}
