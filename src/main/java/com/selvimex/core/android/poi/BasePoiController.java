/*
 * Keeps the state of one point of interest for a map controller and reacts to local broadcasts and
 * event-bus events about it. Broadcasts reach resultReceiver only between onResume and onPause,
 * and bus events reach onEventMainThread only between onStart and onStop. A POI click broadcast
 * goes through handleClickOptions to onPoiClicked, where the subclass loads data into poiState
 * through storePoi and a DetailItem built from that state is then posted. A resumed detail
 * fragment feeds its waypoint into the same state. poiState survives recreation through
 * onSaveInstanceState and restoreState, while subclasses supply loading, detail display, group
 * name, display type and click logging.
 */
package com.selvimex.core.android.poi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.detail.DetailItem;
import com.selvimex.core.android.detail.DetailLabel;
import com.selvimex.core.android.events.NameHolder;
import com.selvimex.core.android.events.StringPair;
import com.selvimex.core.android.map.myvr.model.PoiClickOptions;
import com.selvimex.core.android.search.service.SearchIntentExtras;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.util.LocationUtils;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.core.android.util.StringHelper;

public abstract class BasePoiController extends SearchDbController {

    /**
     * Id of the current search result set; it stays 0 until setSearchId or a ResultFragmentResumed
     * broadcast sets it, and POI clicks are ignored while it is not positive.
     */
    protected long searchId;
    protected String searchQuery;
    /**
     * Container view id and display mode, handed unchanged to the detail fragments that subclasses
     * open.
     */
    protected final int containerId;
    protected final int displayMode;
    /**
     * Created in onCreate; the save, restore, store, clear and check methods read or write it, so
     * none of them may run before onCreate.
     */
    protected PoiState poiState;
    /**
     * Forwards each received broadcast to handleIntent; it is registered with the actions from
     * addFilterActions.
     */
    private BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            handleIntent(intent);
        }
    };
    /**
     * Options of the latest handled POI click, or of a resumed detail fragment when none was set
     * yet; getIntentData reads its data.
     */
    protected PoiClickOptions clickOptions;

    /**
     * Shows the POI details unless the POI detail fragment is already visible.
     */
    protected void showPoiDetails() {
        // mContext must be a FragmentActivity, or this cast throws ClassCastException.
        FragmentActivity activity = (FragmentActivity) mContext;
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("com.selvimex.core.android.detail.fragment.PoiDetailFragment.POI_FRAGMENT");
        // Skipping while the fragment is visible keeps repeated events from opening the detail
        // again while it is on screen.
        if (fragment == null || !fragment.isVisible())
            showDetail();
    }


    public BasePoiController(Context context, int container, int displayMode) {
        super(context);
        this.containerId = container;
        this.displayMode = displayMode;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // poiState must exist before restoreState writes into it.
        poiState = new PoiState();

        if (savedInstanceState != null) {
            restoreState(savedInstanceState);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the unregister in onPause, so broadcasts are handled only while the
        // controller is resumed.
        registerPoiReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterPoiReceiver();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers onEventMainThread with the bus; paired with the unregister in onStop.
        CoreApplication.getEventBus().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        CoreApplication.getEventBus().unregister(this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Saves every PoiState field except flags, under the keys that restoreState reads back.
        outState.putString("com.selvimex.core.android.poi.POI_ID", poiState.poiId);
        outState.putString("com.selvimex.core.android.poi.POI_LABEL", poiState.label);
        outState.putDouble("com.selvimex.core.android.poi.POI_LATITUDE", poiState.latitude);
        outState.putDouble("com.selvimex.core.android.poi.POI_LONGITUDE", poiState.longitude);
        outState.putInt("com.selvimex.core.android.poi.POI_STATE", poiState.state);
        super.onSaveInstanceState(outState);
    }

    /**
     * Loads poi data from local storage.
     *
     * {@link #storePoi} should be called to update the current POI data.
     */
    protected abstract void loadPoiData() throws MissingAPIPropertyException;

    protected abstract void showDetail();

    protected abstract String getGroupName();

    /**
     * Perform actions when the user clicks a POI: loads the POI data, posts a DetailItem and a
     * sticky group event on the EventBus, and logs the click. If the POI has no data, the rest
     * is skipped.
     *
     * @see #loadPoiData
     * @see #logClick
     */
    protected void onPoiClicked() {
        try {
            loadPoiData();
            // postDetailUpdate checks the state as it stands after loadPoiData and posts nothing
            // if hasValidPoi fails.
            postDetailUpdate();
            // Posted sticky, so a subscriber that registers later still receives the click data
            // paired with the group name.
            CoreApplication.getEventBus().postSticky(new StringPair(getIntentData(), getGroupName()));
            logClick();
        } catch (MissingAPIPropertyException e) {
            SelvimexLog.warn("CORE_MYVR_POI_POPUP_FRAGMENT_CONTROLLER", "POI with no data has been clicked");
        }
    }


    public void setSearchId(long searchId) {
        this.searchId = searchId;
    }

    protected abstract void logClick();

    /**
     * Handle a broadcasted intent: POI clicks, resumed detail fragments and resumed search
     * result fragments.
     */
    protected void handleIntent(Intent intent) {
        String action = intent.getAction();
        if ("com.selvimex.core.android.map.myvr.POI_CLICK".equals(action)) {
            PoiClickOptions options = PoiClickOptions.readPoiOptionsFromIntent(intent);
            // Both checks must pass: StringHelper.contains on this group name and the click's
            // group, and a positive searchId; a click arriving while searchId is 0 is dropped.
            if (StringHelper.contains(getGroupName(), options.getGroup()) && searchId > 0) {
                handleClickOptions(options);
            }
        } else if ("com.selvimex.core.android.controller.DetailFragmentResumed".equals(action)) {

            CoreSearchResult.DisplayType displayType = CoreSearchResult.DisplayType.getDisplayTypeFromIntent(intent);
            // Only detail fragments of this controller's display type that carry a waypoint extra
            // update the POI.
            if(displayType==getDisplayType() && intent.hasExtra("com.selvimex.core.android.searchapi.generic.model.WaypointKey")) {
                // Existing click options are kept; the intent's options are read only when no
                // click has been handled yet, so getIntentData has data afterwards.
                if(clickOptions==null)
                    clickOptions = PoiClickOptions.readPoiOptionsFromIntent(intent);
                handleWaypoint(intent);
            }

        } else if ("com.selvimex.core.android.search.fragment.SearchResultFragment.ResultFragmentResumed".equals(action)) {
            // Remembers the active search, so later clicks pass the searchId check and detail
            // fragments receive the query.
            searchId = SearchIntentExtras.getSearchResultId(intent);
            searchQuery = SearchIntentExtras.getSearchPhrase(intent);
        }
    }

    private void handleClickOptions(PoiClickOptions options) {
        String action = options.getGroup();
        clickOptions = options;

        // An exact group match loads the POI; any other group that passed the contains check
        // clears the state, so hasPoiState turns false, while clickOptions has already been
        // replaced.
        if (action.equals(getGroupName())) {
            onPoiClicked();
        } else {
            clearPoiState();
        }
    }

    private void registerPoiReceiver() {
        IntentFilter filter = new IntentFilter();
        // Subclasses may add actions here; the receiver dispatches every one of them to
        // handleIntent.
        addFilterActions(filter);

        LocalBroadcastManager.getInstance(mContext).registerReceiver(resultReceiver, filter);
    }

    /**
     * Add the intent filter actions to the filter. Should be overridden with care; remember to call
     * the parent implementation.
     */
    protected void addFilterActions(IntentFilter filter) {
        filter.addAction("com.selvimex.core.android.map.myvr.POI_CLICK");
        filter.addAction("com.selvimex.core.android.controller.DetailFragmentResumed");
        filter.addAction("com.selvimex.core.android.search.fragment.SearchResultFragment.ResultFragmentResumed");
        filter.addAction("com.selvimex.core.android.poi.PoiDetailFragmentDetached");
    }

    private void unregisterPoiReceiver() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(resultReceiver);
    }

    protected void handleWaypoint(Intent intent) {
        String poiKey = SearchIntentExtras.getSelvimexId(intent);
        String poiLabel = PoiLabel.getPoiLabelFromIntent(intent);
        Waypoint waypoint = Waypoint.readWaypointFromIntent(intent);
        // State 1 marks a POI as present for hasPoiState.
        storePoi(poiKey, poiLabel, waypoint.getLatitude(), waypoint.getLongitude(), 1);
        postDetailUpdate();
    }

    protected void postDetailUpdate() {
        if (hasValidPoi()) {
            CoreApplication.getEventBus().post(new DetailItem(buildPoiModel()));
        }
    }

    /**
     * Overwrites all five tracked fields together; handleWaypoint and the subclasses pass state 1
     * to mark a POI as present.
     */
    protected void storePoi(String key, String label, double latitude, double longitude, int state) {
        poiState.poiId = key;
        poiState.label = label;
        poiState.latitude = latitude;
        poiState.longitude = longitude;
        poiState.state = state;
    }


    /**
     * @return true if the POI id and label are not blank and the POI coordinates are valid
     */
    protected boolean hasValidPoi() {
        // A blank id, a blank label or a coordinate pair rejected by LocationUtils makes the
        // result false.
        return !StringHelper.isBlank(poiState.poiId)
                && !StringHelper.isBlank(poiState.label)
                && LocationUtils.isValidCoordinatePair(poiState.longitude, poiState.latitude);
    }

    private void restoreState(Bundle savedInstanceState) {
        // Bundle getters return null, 0.0 or 0 for missing keys, so a bundle without these keys
        // yields state 0, which hasPoiState reads as no POI.
        poiState.poiId = savedInstanceState.getString("com.selvimex.core.android.poi.POI_ID");
        poiState.label = savedInstanceState.getString("com.selvimex.core.android.poi.POI_LABEL");
        poiState.latitude = savedInstanceState.getDouble("com.selvimex.core.android.poi.POI_LATITUDE");
        poiState.longitude = savedInstanceState.getDouble("com.selvimex.core.android.poi.POI_LONGITUDE");
        poiState.state = savedInstanceState.getInt("com.selvimex.core.android.poi.POI_STATE");
    }

    private void clearPoiState() {
        // State 0 is the value hasPoiState treats as no POI; the coordinates are reset to 0 as
        // well.
        poiState.poiId = "";
        poiState.label = "";
        poiState.latitude = 0;
        poiState.longitude = 0;
        poiState.state = 0;
    }

    /**
     * @return true if the POI state is not the cleared state (0).
     */
    public boolean hasPoiState() {
        return poiState.state != 0;
    }


    private PoiLocationData buildPoiModel() {
        PoiLocationDataBuilder builder = new PoiLocationDataBuilder();
        // Only the coordinates come from poiState; the key is the group name and the label is the
        // click data, not the stored id and label.
        Location location = new Location("");
        location.setLongitude(poiState.longitude);
        location.setLatitude(poiState.latitude);

        builder.withLocation(location)
                .withKey(getGroupName())
                .withLabel(getIntentData());

        return builder.build();
    }

    /**
     * Get the intent data to add to the DetailItem on the eventbus.
     * @return the data of the current click options
     */
    protected String getIntentData() {
        // Requires clickOptions to be set; with none it throws NullPointerException.
        return clickOptions.getData();
    }

    protected abstract CoreSearchResult.DisplayType getDisplayType();

    public void onEventMainThread(NameHolder name) {
            // Shows details when the name matches this group or the current-position name and a
            // POI is stored; a matching name with state 0 falls through to the long-hold check.
            if((StringHelper.contains(getGroupName(), name.name) || StringHelper.contains("POICurrent", name.name)) && hasPoiState()){
                  showPoiDetails();
            } else if(name.name.equals("PoiGroupLongHold")) {
                // A long hold posts the group name as a DetailLabel instead of showing details.
                CoreApplication.getEventBus().post(new DetailLabel(getGroupName()));
            }
    }
}
