/*
 * Manages a toggle group of sort buttons (relevance, proximity and rating) and broadcasts the
 * chosen SortType locally. It listens for the display type broadcast sent by
 * SearchTypeSelectionController. Through updateDisplayType, it resets the sort to relevance when
 * the type changes and shows, hides, enables or disables the proximity and rating buttons. Whether
 * those two buttons are offered depends on the app settings and on location availability.
 * settingsUpdater reads both once a CountdownRunnable sees the settings document and the location
 * service ready. onResume starts the receiver and these updates, onPause cancels and unbinds them,
 * and the checked button survives recreation through the saved instance state.
 */
package com.selvimex.core.android.search.detail.partials;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.controller.InflatedViewController;
import com.selvimex.core.android.events.EventSubscriber;
import com.selvimex.core.android.events.LocationQuery;
import com.selvimex.core.android.emma.EmmaConnection;
import com.selvimex.core.android.location.LocationServiceConnector;
import com.selvimex.core.android.search.adapter.SortType;
import com.selvimex.core.android.search.adapter.SortTypeExtras;
import com.selvimex.core.android.search.adapter.UiSearchType;
import com.selvimex.core.android.searchapi.orm.model.CoreSearchResult;
import com.selvimex.core.android.util.CountdownRunnable;
import com.selvimex.core.android.util.SearchTypeUtils;
import com.selvimex.core.android.widget.CustomToggleButton;
import com.selvimex.core.android.widget.TableToggleGroupListener;
import com.selvimex.core.android.widget.ToggleGroupTableLayout;

public class SortSelectionController extends InflatedViewController {

    private static final String TAG = SortSelectionController.class.getSimpleName();

    protected EmmaConnection settingsHelper;
    protected LocationServiceConnector locationTracker;
    protected CountdownRunnable scheduler;

    ToggleGroupTableLayout sortToggleGroup;
    boolean locationAvailable = false;
    boolean ratingsEnabled = false;
    /**
     * Button id to check in onCreate, restored from saved state or set by selectSortForSearchType;
     * the same fallback value is used when nothing was saved.
     */
    private int checkedButtonId = -666;
    /**
     * Starts as YP. Changes go through updateDisplayType, which resets the sort, or through
     * setDisplayType, which does not.
     */
    CoreSearchResult.DisplayType displayType = CoreSearchResult.DisplayType.YP;
    /**
     * Optional: toggleListener checks it for null before calling onSortChanged.
     */
    SortChangeListener listener;

    public SortSelectionController(Context p_context) {
        super(p_context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Event bus registration is tied to the view callbacks: registered here and unregistered
        // in onDestroyView, so eventSubscriber receives LocationQuery events in between.
        CoreApplication.getEventBus().register(eventSubscriber);
        return null;
    }

    @Override
    public void onDestroyView() {
        CoreApplication.getEventBus().unregister(eventSubscriber);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateView(LayoutIds.sorting_selection_controller);
        if (savedInstanceState != null) {
            // Restores the id written by onSaveInstanceState under the same key.
            checkedButtonId = savedInstanceState.getInt("com.selvimex.core.android.search.fragment.SORT_SELECTION_KEY",-666);
        }
        sortToggleGroup = (ToggleGroupTableLayout) mView.findViewById(
                IdResources.sort_type_toggle_group);
        sortToggleGroup.setCheckedToggleButton(checkedButtonId);
        sortToggleGroup.setOnCheckedChangeListener(toggleListener);

        // The location connector, settings connection and scheduler are created once here and
        // reused by every startUpdates call from onResume.
        locationTracker = new LocationServiceConnector(mContext);
        settingsHelper = new EmmaConnection(mContext);
        scheduler = new CountdownRunnable();
    }

    @Override
    public void onResume() {
        super.onResume();

        registerSearchTypeReceiver();
        startUpdates();
        // Called with the unchanged type, this does not reset the sort. It only reapplies the
        // button states from the flags, which stay false until settingsUpdater first runs.
        updateDisplayType(displayType);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the currently checked id, which onCreate restores on recreation.
        outState.putInt("com.selvimex.core.android.search.fragment.SORT_SELECTION_KEY",sortToggleGroup.getCheckedToggleButtonId());
    }

    @Override
    public void onPause() {
        super.onPause();
        unregisterSearchTypeReceiver();
        // Pending scheduler registrations are removed from both sources before the connections are
        // unbound; onResume registers them again through startUpdates.
        settingsHelper.cancelRunWhenDocumentAvailable(scheduler);
        locationTracker.dequeue(scheduler);

        locationTracker.unbind();
        settingsHelper.unbind();
    }

    private void registerSearchTypeReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.selvimex.core.android.search.controller.SearchTypeSelectorController.ACTIVE_SEARCH_TYPE_SERVICE");
        LocalBroadcastManager.getInstance(mContext).registerReceiver(searchTypeReceiver, intentFilter);
    }

    private void unregisterSearchTypeReceiver() {
        LocalBroadcastManager.getInstance(mContext).unregisterReceiver(searchTypeReceiver);
    }

    private BroadcastReceiver searchTypeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the action again before reading the display type from the intent.
            if ("com.selvimex.core.android.search.controller.SearchTypeSelectorController.ACTIVE_SEARCH_TYPE_SERVICE".equals(intent.getAction())) {
                updateDisplayType(CoreSearchResult.DisplayType.getDisplayTypeFromIntent(intent));
            }
        }
    };

    // The settings updater runs once both the settings document and the location service are ready
    private void startUpdates() {
        settingsHelper.runWhenDocumentAvailable(scheduler);
        locationTracker.runWhenConnected(scheduler);
        // The count of 2 matches the two registrations above.
        scheduler.init(settingsUpdater, 2);
    }
    private Runnable settingsUpdater = new Runnable() {
        @Override
        public void run() {
            ratingsEnabled = settingsHelper.getSettings().getAppSettings().isEnableRatingsAndReview();
            // The service was bound by runWhenConnected in startUpdates; the result decides
            // whether the proximity button is enabled.
            locationAvailable = locationTracker.isLocationAvailable();
            // The new flags are applied at once using the current type, so the chosen sort is
            // kept.
            updateDisplayType(displayType);
        }
    };

    public void updateDisplayType(CoreSearchResult.DisplayType p_displayType) {
        // A real change of type resets the sort to relevance; repeating the same type only
        // reapplies visibility and enabled states.
        if (displayType != p_displayType) {
            resetToDefault();
        }
        this.displayType = p_displayType;

        // Proximity is enabled only when location is available, and it is hidden for WEBSHOP
        // whatever its enabled state. Example: type WEBSHOP with location available leaves the
        // proximity button enabled but hidden.
        if (!locationAvailable) {
            disableButton(IdResources.sort_by_proximity_button);
        } else {
            enableButton(IdResources.sort_by_proximity_button);
        }
        if (displayType == CoreSearchResult.DisplayType.WEBSHOP) {
            hideToggle(IdResources.sort_by_proximity_button);
        } else {
            showToggle(IdResources.sort_by_proximity_button);
        }

        // Rating is shown only when ratings are enabled in the settings and SearchTypeUtils treats
        // the type as a listing display.
        if (ratingsEnabled && SearchTypeUtils.isListingDisplay(displayType)) {
            showToggle(IdResources.sort_by_rating_button);
        } else {
            hideToggle(IdResources.sort_by_rating_button);
        }

    }

    /**
     * Sets the type without resetting the sort or updating buttons, so a later updateDisplayType
     * with this same type will not reset either.
     */
    public void setDisplayType(CoreSearchResult.DisplayType p_displayType) {
        displayType = p_displayType;
    }

    public void selectSortForSearchType(UiSearchType selectedSearchType) {
        final SortType sortOrder = selectedSearchType.getSortType();
        setDisplayType(selectedSearchType.getDisplayType());

        // The id is stored even before onCreate has built the group, so onCreate can check it
        // later; once the group exists, it is checked at once.
        checkedButtonId = buttonForSortOrder(sortOrder);
        if (sortToggleGroup != null) {
            sortToggleGroup.setCheckedToggleButton(checkedButtonId);
        }


    }

    private void hideToggle(int resourceId) {
        sortToggleGroup.setToggleButtonVisible(resourceId, false);
    }

    private void showToggle(int resourceId) {
        sortToggleGroup.setToggleButtonVisible(resourceId, true);
    }

    private void disableButton(int resourceId) {
        findButton(resourceId).setEnabled(false);
    }

    private void enableButton(int resourceId) {
        findButton(resourceId).setEnabled(true);
    }

    private CustomToggleButton findButton(int resourceId) {
        // Searches inside the toggle group only; the cast expects the id to belong to a
        // CustomToggleButton.
        return (CustomToggleButton) sortToggleGroup.findViewById(resourceId);
    }

    private final TableToggleGroupListener toggleListener = new TableToggleGroupListener() {
        @Override
        public void onToggleChecked(ToggleGroupTableLayout p_parent, int p_option) {
            // The listener is told before the new sort order is broadcast.
            if (listener != null) {
                listener.onSortChanged();
            }
            onSortButtonSelected(p_option);
        }
    };

    final void onSortButtonSelected(int p_id) {

        final SortType sortOrder = sortOrderForButton(p_id);

        broadcastSortOrder(sortOrder);
    }

    private SortType sortOrderForButton(int p_id) {
        // Ids outside the three sort buttons map to DEFAULT.
        SortType sortOrder = SortType.DEFAULT;
        if (p_id == IdResources.sort_by_relevance_button) {
            sortOrder = SortType.DEFAULT;
        } else if (p_id == IdResources.sort_by_proximity_button) {
            sortOrder = SortType.PROXIMITY;
        } else if (p_id == IdResources.sort_by_rating_button) {
            sortOrder = SortType.RATING;
        }
        return sortOrder;
    }

    private int buttonForSortOrder(SortType sortType) {
        int buttonId;
            // Inverse of sortOrderForButton; any other SortType checks the relevance button.
            switch (sortType) {
                case DEFAULT:
                    buttonId = IdResources.sort_by_relevance_button;
                    break;
                case PROXIMITY:
                    buttonId = IdResources.sort_by_proximity_button;
                    break;
                case RATING:
                    buttonId = IdResources.sort_by_rating_button;
                    break;
                default:
                    buttonId = IdResources.sort_by_relevance_button;
            }
        return buttonId;
    }


    private void broadcastSortOrder(SortType sortType) {
        // The sort type travels as an intent extra, written by SortTypeExtras, under this action.
        Intent intent = new Intent("com.selvimex.core.android.search.fragment.controllers.SortingFragmentViewController.SortAction");
        SortTypeExtras.putSortType(intent, sortType);
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    public void resetToDefault() {
        // The listener is detached while relevance is checked, so this programmatic reset cannot
        // reach the sort listener or the sort broadcast through toggleListener; it is attached
        // again afterwards.
        sortToggleGroup.setOnCheckedChangeListener(null);
        sortToggleGroup.setCheckedToggleButton(IdResources.sort_by_relevance_button);
        sortToggleGroup.setOnCheckedChangeListener(toggleListener);
    }


    private EventSubscriber eventSubscriber = new EventSubscriber() {
        public void onEventMainThread(LocationQuery e) {
            // Unlike resetToDefault, this check leaves toggleListener attached.
            sortToggleGroup.setCheckedToggleButton(IdResources.sort_by_relevance_button);
        }
    };
}
