/*
 * Controls a search button that posts an OpenSearchEvent when clicked, plus a progress bar that is
 * shown while the set activeActions is non-empty. Search actions enter and leave that set from two
 * sources. SearchActionEvent arrives on the event bus, subscribed from onCreate to onDestroy, and
 * broadcasts matched by registerActionReceiver arrive from onResume to onPause. bindView must run
 * before the button or progress methods because it looks up the views they use, and onCreate must
 * run before any event arrives because it creates the set.
 */
package com.selvimex.core.android.search.controller;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.app.resources.IdResources;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.controller.ClickableViewController;
import com.selvimex.core.android.events.EventSubscriber;
import com.selvimex.core.android.events.OpenSearchEvent;
import com.selvimex.core.android.search.events.SearchActionEvent;
import com.selvimex.core.android.search.service.SearchStateExtras;

import java.util.HashSet;

/**
 * Controller for the button to open search. A progress bar is shown while
 * any of the watched searches is active.
 * <p/>
 * Use {@link #showButton()} and {@link #hideButton()} to show and hide the search button.
 */
public class SearchMapController extends ClickableViewController {

    private View buttonContainer;
    private View.OnClickListener clickListener = this::onSearchButtonClick;
    /**
     * A set of action strings, so repeated starts of one action count once: start, start, then
     * done empties it and hides the progress bar.
     */
    private HashSet<String> activeActions;
    private ProgressBar progressBar;
    private boolean resetOnResume;

    private EventSubscriber busSubscriber = new EventSubscriber() {
        public void onEventMainThread(SearchActionEvent event) {
            if (event.isDone()) {
                removeActiveAction(event.action);
            } else {
                addActiveAction(event.action);
            }
        }
    };

    private BroadcastReceiver actionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // State 0 adds the intent's action, 1 or 2 removes it, and any other value leaves the
            // set unchanged.
            int state = SearchStateExtras.getSearchState(intent);
            String action = intent.getAction();
            if (state == 0) {
                addActiveAction(action);
            } else if (state == 1
                    || state == 2) {
                removeActiveAction(action);
            }
        }
    };


    public SearchMapController(Context context) {
        super(context);
    }

    private void onSearchButtonClick(View view) {
        postOpenSearchEvent();
    }

    @Override
    public void bindView(View view) {
        buttonContainer = view.findViewById(IdResources.search_button_controller_container);
        progressBar = (ProgressBar) view.findViewById(IdResources.main_search_button_progress_bar);
        View searchButton = buttonContainer.findViewById(IdResources.main_search_button);
        searchButton.setOnClickListener(clickListener);
    }

    /**
     * Makes the search button visible (if it isn't already).
     */
    public void showButton() {
        // Only a GONE container is changed; an INVISIBLE one stays INVISIBLE.
        if (buttonContainer.getVisibility() == View.GONE) {
            buttonContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Makes the search button disappear
     *
     * @return true if search button state changed.
     */
    public boolean hideButton() {
        // Returns false for both GONE and INVISIBLE, since only VISIBLE is changed.
        if (buttonContainer.getVisibility() == View.VISIBLE) {
            buttonContainer.setVisibility(View.GONE);
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The set is created before the subscriber is registered, so the first SearchActionEvent
        // finds it ready.
        activeActions = new HashSet<String>();
        CoreApplication.getEventBus().register(busSubscriber);
    }

    /**
     * Saves nothing, so activeActions and resetOnResume are not kept across recreation.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        registerActionReceiver();
        // A display forced by markResetOnResume wins once; the flag then clears and later resumes
        // follow the set's contents.
        if (resetOnResume) {
            setProgressVisible(true);
            resetOnResume = false;
        } else {
            // Because onPause cleared the set and the receiver was unregistered, this reflects
            // only bus events received while paused.
            setProgressVisible(activeActions.size() > 0);
        }
    }

    @Override
    public void onPause() {
        unregisterActionReceiver();
        // Clearing drops actions whose completion broadcast would arrive while the receiver is
        // unregistered, so they cannot keep the progress bar on after the next resume.
        activeActions.clear();
    }

    @Override
    public void onDestroy() {
        CoreApplication.getEventBus().unregister(busSubscriber);
    }

    private void postOpenSearchEvent() {
        CoreApplication.getEventBus().post(new OpenSearchEvent());
    }

    private void addActiveAction(String action) {
        activeActions.add(action);
        setProgressVisible(!activeActions.isEmpty());
    }

    private void removeActiveAction(String action) {
        // Removing an action that is not in the set changes nothing but still refreshes the
        // visibility.
        activeActions.remove(action);
        setProgressVisible(!activeActions.isEmpty());
    }

    /**
     * Requires bindView to have set progressBar.
     */
    void setProgressVisible(boolean visible) {
        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void registerActionReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selvimex.core.android.search.service.PersonInfoSearchService");
        filter.addAction("com.selvimex.core.android.search.ROUTE_SEARCH");
        filter.addAction("com.selvimex.core.android.search.GEOCODING_SEARCH");
        filter.addAction("com.selvimex.core.android.search.service.ReverseGeocodingService.REVERSE_GEOCODE_SEARCH");
        filter.addAction("com.selvimex.core.android.searchapi.xi.PersistingXISearchServiceBroadcastAction");
        filter.addAction("com.selvimex.core.android.search.hafas.HAFAS_SEARCH");
        filter.addAction("com.selvimex.core.android.search.service.HafasDepartureBoardSearchService.HAFAS_DEPARTURE_BOARD_SEARCH");
        filter.addAction("com.selvimex.core.android.search.service.HafasLocationSearchService.BROADCAST_ACTION");

        // Priority affects only the delivery order of ordered broadcasts among receivers.
        filter.setPriority(2);
        // Registered on each resume and unregistered in onPause, so each registration has one
        // matching unregistration.
        mContext.registerReceiver(actionReceiver, filter);
    }

    private void unregisterActionReceiver() {
        mContext.unregisterReceiver(actionReceiver);
    }

    /**
     * The next time onResume is called, the progress bar is shown regardless of active searches.
     */
    public void markResetOnResume() {
        resetOnResume = true;
    }
}
