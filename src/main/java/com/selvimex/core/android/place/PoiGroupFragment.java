/*
 * Shows the detail card for a single POI taken from sticky search state on the event bus. The
 * subscriber registered in onStart fills poi and poiId and calls registerReceivers, which binds
 * the card at once if setupView has marked the fragment ready, or sets pendingShow so setupView
 * binds it later. On resume the fragment posts the query text, a detail-resumed broadcast and
 * location events; on destroying the view it posts clear events. Closing goes through
 * locationProvider.hide and then finishLoading.
 */
package com.selvimex.core.android.place;

import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.controller.LocationLookupController;
import com.selvimex.core.android.detail.DetailItem;
import com.selvimex.core.android.detail.DetailLabel;
import com.selvimex.core.android.events.ClearEvent;
import com.selvimex.core.android.events.EventSubscriber;
import com.selvimex.core.android.events.SelectedFlag;
import com.selvimex.core.android.events.TargetFlag;
import com.selvimex.core.android.animation.FragmentRemoveUtils;
import com.selvimex.core.android.generic.Completion;
import com.selvimex.core.android.location.LocationServiceConnector;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.map.streetview.StreetViewController;
import com.selvimex.core.android.values.TextValue;
import com.selvimex.core.android.poi.PoiLocationData;
import com.selvimex.core.android.poi.adapter.PoiAdapterDependencies;
import com.selvimex.core.android.poi.analytics.PoiAnalytics;
import com.selvimex.core.android.nameaddress.PoiItem;
import com.selvimex.core.android.search.events.SearchCompletedEvent;
import com.selvimex.core.android.searchapi.generic.model.place.Place;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;

public class PoiGroupFragment extends LocationLookupController implements PoiDetailCallback {
    /**
     * Concatenating a Class uses Class.toString, so the tag is "class
     * com.selvimex.core.android.place.PoiGroupFragmentPOI_FRAGMENT"; showIn uses it for both the
     * replace and the back-stack entry.
     */
    private static final String fragmentTag = PoiGroupFragment.class + "POI_FRAGMENT";

    /**
     * Starts without a binder, so bind or createView would fail until setupView replaces it; the
     * ready flag keeps registerReceivers from binding earlier.
     */
    private PoiGroupView view = new PoiGroupView();
    /**
     * Package-private so PoiGroupEventSubscriber can write them; both stay null until the first
     * sticky state arrives.
     */
    PoiItem poi;
    String poiId;
    private PoiAnalytics poiRepository;
    private EventSubscriber eventListener;

    private View rootView;
    private StreetViewController streetView;
    private LocationServiceConnector locationTracker;

    /**
     * ready becomes true once setupView has built the real view; pendingShow records that state
     * arrived before that.
     */
    private boolean ready;
    private boolean pendingShow;

    public PoiGroupFragment() {
        poiRepository = PoiAnalytics.forLocation();
        eventListener = new PoiGroupEventSubscriber(this);
    }

    final void registerReceivers() {
        if (ready) {
            view.bind(poi, rootView);
            pendingShow = false;
        } else {
            pendingShow = true;
        }
    }

    /**
     * Posts TargetFlag and DetailItem for the current POI; nothing is posted when
     * createLocationEvent returns null.
     */
    private void unregisterReceivers() {
        PoiLocationData event = createLocationEvent();
        if (event != null) {
            CoreApplication.getEventBus().post(new TargetFlag(event));
            CoreApplication.getEventBus().post(new DetailItem(event));
        }
    }

    /**
     * Returns null when no POI has arrived or a required property is missing. The POI must be a
     * Place, because the scale is read through that cast.
     */
    @Nullable
    private PoiLocationData createLocationEvent() {
        if (poi != null) {
            try {
                return new PoiLocationData(poi.getId(), poi.getLocation(), "PoiGroupLocation", ((Place) poi).getScale());
            } catch (MissingAPIPropertyException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * This and getCurrentLocation dereference poi directly, so they need the sticky state to have
     * arrived first.
     */
    @Override
    protected String getSearchQuery() throws MissingAPIPropertyException {
        return poi.getName();
    }

    @Override
    protected Location getCurrentLocation() throws MissingAPIPropertyException {
        return poi.getLocation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The street view controller is added before super.onCreate so it is already registered
        // when the base onCreate runs.
        streetView = new StreetViewController(getActivity());
        addController(streetView);
        super.onCreate(savedInstanceState);
        locationTracker = new LocationServiceConnector(getActivity());
    }

    /**
     * Builds the location binder with its dependencies, this fragment among them, and swaps in a
     * PoiGroupView that uses it. Setting ready before checking pendingShow lets a state that
     * arrived earlier be bound now.
     */
    private void setupView() {
        PoiAdapterDependencies adapter;
        PoiPlaceItemBinder binder;

        binder = new PoiPlaceItemBinder();

        adapter = new PoiAdapterDependencies(
                locationTracker,
                this,
                streetView,
                poiRepository,
                (BaseFragmentActivity) getActivity(),
                MapActivity.resultDataContainerId,
                MapActivity.resultFragmentContainerId
        );

        binder.setup(adapter);
        this.view = new PoiGroupView(binder);

        ready = true;
        if (pendingShow) {
            registerReceivers();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        notifyPoiDetailResumed();
        // setupView must come before createView, because the default view has no binder to inflate
        // with.
        setupView();
        rootView = view.createView();
        locationProvider.setOverlayView(rootView);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // A sticky registration delivers the last SearchStateHolder at once, so registerReceivers
        // can run during onStart.
        CoreApplication.getEventBus().registerSticky(eventListener);
        CoreApplication.getEventBus().post(new SelectedFlag(true));
    }

    @Override
    public void onResume() {
        super.onResume();
        // poi and poiId come from the sticky state. notifyDetailResumed accepts a null poi when that
        // state has not arrived yet.
        CoreApplication.getEventBus().post(new TextValue(poiId));
        notifyDetailResumed(poi);
        unregisterReceivers();
    }

    @Override
    public void onPause() {
        super.onPause();

        // The tracker is created once in onCreate and unbound on every pause.
        locationTracker.unbind();
    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop stops further state from reaching the fragment while
        // it is stopped.
        CoreApplication.getEventBus().unregister(eventListener);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // Posts the same label and clear events as a finished load before reporting detachment.
        clearDetail();
        notifyPoiDetailDetached();
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * The caller's completion is wrapped so that finishLoading, not hide, is what finally runs it.
     */
    @Override
    public void runCallback(Completion c) {
        Completion finish = DetailCallbackWrapper.wrap(this, c);
        locationProvider.hide(finish);
    }

    /**
     * Order: the base runCallback receives the completion, a SearchCompletedEvent is posted,
     * detail events are cleared, and then the completion runs; a null completion skips only that
     * last call here.
     */
    final void finishLoading(Completion finish) {
        super.runCallback(finish);
        CoreApplication.getEventBus().post(new SearchCompletedEvent());
        clearDetail();
        if (finish != null) {
            finish.onDone();
        }
    }

    private void clearDetail() {
        CoreApplication.getEventBus().post(new DetailLabel("PoiGroupLocation"));
        CoreApplication.getEventBus().post(new ClearEvent());
    }

    @Override
    protected CoreSearchResult.DisplayType getDisplayType() {
        return CoreSearchResult.DisplayType.GEO;
    }

    /**
     * Records the route action, then passes the completion unchanged to locationProvider.hide.
     */
    @Override
    public void runDeferred(Completion c) {
        poiRepository.trackRoute();
        locationProvider.hide(c);
    }

    @Override
    public void onPoiSelected(PoiItem poi) {
        poiRepository.trackTurnByTurn();
    }

    @Override
    public void attachView(final View v) {
    }

    /**
     * PoiGroupItemBinder.callPhone calls showDetails before dialing, so this hook records a call
     * action.
     */
    @Override
    public void showDetails(PoiItem poi) {
        poiRepository.trackCall();
    }

    /**
     * Removes any data fragment and replaces the container in one transaction committed to the
     * back stack under fragmentTag. The fragment is returned right after the commit call; its poi
     * stays null until sticky state is delivered in onStart.
     */
    public static PoiGroupFragment showIn(BaseFragmentActivity activity, int layoutId) {
        FragmentManager manager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        final PoiGroupFragment result = new PoiGroupFragment();

        FragmentRemoveUtils.removeDataFragment(transaction, manager);
        transaction.replace(layoutId, result, fragmentTag);

        activity.commitToBackStack(transaction, fragmentTag);

        return result;
    }

    /**
     * Notify the system that the detail fragment is resumed
     *
     * @param bindItem poiItem that should be used to retrieve data
     */
    public void notifyDetailResumed(PoiItem bindItem) {

        Location location;

        try {
            location = bindItem != null ? bindItem.getLocation() : null;
        } catch (MissingAPIPropertyException missing) {
            // A missing location is broadcast as null. A null bindItem is broadcast the same way.
            location = null;
        }
        // The broadcast carries a fixed action name with 0L and false; only the location varies.
        broadcastSearch("com.selvimex.core.android.controller.DetailFragmentResumed", 0L, false, location);
    }

}
