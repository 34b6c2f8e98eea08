/*
 * Controls the car/public route toggle and the departure-time button for public routes. onCreate
 * inflates the layout, checks the last saved route type, restores or creates the TimeSelection,
 * and attaches the toggle listener last. A toggle change calls the optional RouteToggleListener,
 * saves the type and sets the user-changed flag. The time button opens a DateTimePickerFragment
 * whose result replaces timeSelection, tells the listener and updates the button text. A
 * ClearRoute broadcast is sent on each resume and whenever public is chosen.
 */
package com.selvimex.core.android.routesearch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.app.resources.ResourceIds;
import com.selvimex.core.android.controller.InflatedViewController;
import com.selvimex.core.android.lookup.settings.LookupSettings;
import com.selvimex.core.android.prefs.TimeSelection;
import com.selvimex.core.android.widget.TableToggleGroupListener;
import com.selvimex.core.android.widget.ToggleGroupTableLayout;

import java.text.SimpleDateFormat;

public class RouteToggleController extends InflatedViewController {

    /**
     * Optional; each use checks it for null, and onDestroy clears it.
     */
    RouteToggleListener listener;
    /**
     * Restored from the saved bundle, or created with TimeSelection(true) on a fresh start;
     * replaced whenever the picker returns a time.
     */
    TimeSelection timeSelection;
    private Button timeButton;

    private ToggleGroupTableLayout toggleGroup;
    private LookupSettings preferences;
    /**
     * Set on each toggle callback and cleared only by resetUserChanged, so the owner can tell
     * whether a toggle has changed the route type since the last reset.
     */
    boolean userChangedRoute = false;

    private TableToggleGroupListener checkedChangeListener = new TableToggleGroupListener() {
        @Override
        public void onToggleChecked(ToggleGroupTableLayout toggleGroup, int checkedButtonId) {
            RouteToggleController.this.onToggleChecked(checkedButtonId);
            // Saves true only when the public button is checked; any other id saves false.
            getPreferences().setLastRouteSearchType(checkedButtonId == IdResources.public_route_toggle_button);
            userChangedRoute = true;
        }
    };

    private View.OnClickListener timeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The picker starts from the current selection. mContext must be a FragmentActivity,
            // because it is cast to one to reach its fragment manager.
            DateTimePickerFragment dateDialog = DateTimePickerFragment.newInstance(timeSelection);
            dateDialog.setListener(timePickedListener);
            dateDialog.show(((FragmentActivity) mContext).getSupportFragmentManager(), "dateAndTimePicker");
        }
    };

    DateTimeSelectedListener timePickedListener = new DateTimeSelectedListener() {

        @Override
        public void onDateTimeSelected(TimeSelection time) {
            // The new time is stored before the listener and the button text read it.
            timeSelection = time;
            if (listener != null) {
                listener.onTimeChanged(time.getDate());
            }
            updateTimeText();
        }
    };

    /**
     * Ids other than the two route buttons are ignored.
     */
    private void onToggleChecked(int checkedButtonId) {
        if (checkedButtonId == IdResources.car_route_toggle_button) {
            handleCarSelected();
        } else if (checkedButtonId == IdResources.public_route_toggle_button) {
            handlePublicSelected();
        }
    }

    public RouteToggleController(Context c) {
        super(c);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns null; the view is inflated in onCreate through inflateView.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inflateView(LayoutIds.route_private_public_toggle_layout);
        timeButton = (Button) mView.findViewById(IdResources.public_time_control_button);
        timeButton.setOnClickListener(timeClickListener);

        toggleGroup = (ToggleGroupTableLayout) mView.findViewById(IdResources.public_private_toggle_group);
        timeButton = (Button) mView.findViewById(IdResources.public_time_control_button);

        preferences = new LookupSettings(mContext);
        boolean isPublicSelected = preferences.isLastRouteSearchType();
        // A saved true selects public, false selects car.
        toggleGroup.setCheckedToggleButton(isPublicSelected ? IdResources.public_route_toggle_button : IdResources.car_route_toggle_button);

        // Button text is set here only for a restored selection; for a new one,
        // updateTimeVisibility sets it through showTimeButton when public is selected.
        if (savedInstanceState != null) {
            timeSelection = TimeSelection.fromBundle(savedInstanceState);
            updateTimeText();
        } else {
            timeSelection = new TimeSelection(true);
        }

        updateTimeVisibility();

        // Attached after the initial checked state is set, so the setup in onCreate is done before
        // any toggle callback can run.
        toggleGroup.setOnCheckedChangeListener(checkedChangeListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        clearRouteOnMap();
    }

    @Override
    public void onDestroy() {
        // Once preferences is cleared, getPreferences recreates it on demand.
        listener = null;
        preferences = null;
        super.onDestroy();
    }

    public void setListener(RouteToggleListener public_private_toggle_listener) {
        this.listener = public_private_toggle_listener;
    }

    public TimeSelection getTimeSelection() {
        return timeSelection;
    }

    /**
     * Checks the car button and also saves false as the last route type.
     */
    void selectCarRoute() {
        toggleGroup.setCheckedToggleButton(IdResources.car_route_toggle_button);
        getPreferences().setLastRouteSearchType(false);
    }

    /**
     * Creates the settings lazily, since onDestroy sets the field to null.
     */
    private LookupSettings getPreferences() {
        if (preferences == null) {
            preferences = new LookupSettings(mContext);
        }
        return preferences;
    }

    boolean isPublicSelected() {
        return toggleGroup.getCheckedToggleButtonId() == IdResources.public_route_toggle_button;
    }

    boolean isCarSelected() {
        return toggleGroup.getCheckedToggleButtonId() == IdResources.car_route_toggle_button;
    }

    boolean hasUserChanged() {
        return userChangedRoute;
    }

    void resetUserChanged() {
        userChangedRoute = false;
    }

    private void updateTimeVisibility() {
        // Public shows the time button and refreshes its text; car hides it.
        if (isPublicSelected()) {
            showTimeButton();
        } else {
            hideTimeButton();
        }
    }

    private void showTimeButton() {
        timeButton.setVisibility(View.VISIBLE);
        updateTimeText();
    }

    private void clearRouteOnMap() {
        Intent intent = new Intent();
        intent.setAction("com.selvimex.core.android.map.ClearRoute");
        LocalBroadcastManager.getInstance(mContext).sendBroadcast(intent);
    }

    private void hideTimeButton() {
        timeButton.setVisibility(View.GONE);
    }

    /**
     * Notifies the listener first, then hides the time button, which only public routes use.
     */
    private void handleCarSelected() {
        if (listener != null) {
            listener.onCarRouteSelected();
        }
        hideTimeButton();
    }

    /**
     * Notifies the listener, shows the time button with current text, then clears any drawn route
     * from the map.
     */
    private void handlePublicSelected() {
        if (listener != null) {
            listener.onPublicRouteSelected();
        }
        showTimeButton();
        clearRouteOnMap();
    }

    final void updateTimeText() {
        // "Now" shows the time_now resource; any other time is formatted as day/month and 24-hour
        // time in the default locale and time zone, for example 5 March at 14:07 shows "05/03
        // 14:07".
        if (timeSelection.isNow()) {
            timeButton.setText(ResourceIds.time_now);
        } else {
            // Show the date
            String dateString;
            SimpleDateFormat timeFormatter = new SimpleDateFormat("dd/MM HH:mm");
            dateString = timeFormatter.format(getTimeSelection().getDate());
            timeButton.setText(dateString);
        }

    }
}
