/*
 * Side-menu screen that lists the search history, shows a count header and offers to clear it.
 * show swaps it into the launcher container. onCreate registers a LauncherFragment controller,
 * onCreateView builds the adapter and listeners, and onActivityCreated starts loader 0. Each
 * cursor the loader delivers goes through onCursorReady, which sets the adapter's column indexes
 * before swapping the cursor in and then refreshes the header and clear button. Tapping an entry
 * either posts a category selection or, for a plain search term, sends a location query once the
 * location connector runs the search.
 */
package com.selvimex.core.android.launcher.history;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.app.resources.AnimResources;
import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.app.resources.ResourceIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.controller.ControllerFragment;
import com.selvimex.core.android.events.GeoSearchEvent;
import com.selvimex.core.android.events.LocationQuery;
import com.selvimex.core.android.events.ToggleFlag;
import com.selvimex.core.android.launcher.LauncherFragment;
import com.selvimex.core.android.launcher.tracking.SideMenuTracker;
import com.selvimex.core.android.location.LocationServiceConnector;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.search.events.CategorySelectedEvent;
import com.selvimex.core.android.searchapi.suggest.model.Suggestion;
import com.selvimex.core.android.util.StringHelper;
import com.selvimex.core.android.util.logging.SelvimexLog;

public class HistoryFragment extends ControllerFragment implements LoaderManager.LoaderCallbacks {
    private HistoryDatabase historyDb;
    HistoryAdapter adapter;
    private TextView headerText;
    private String headerFormat;
    private TextView clearButton;
    private ListView listView;
    private SideMenuTracker sideMenuTracker;

    /**
     * Created in onResume and unbound in onPause, so a location search can only start while the
     * fragment is resumed.
     */
    LocationServiceConnector locationProvider;

    public HistoryFragment() {
    }

    public static final HistoryFragment show(BaseFragmentActivity activity) {
        HistoryFragment frag = new HistoryFragment();

        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();

        ft.setCustomAnimations(AnimResources.menu_fragments_enter_animation,
                AnimResources.menu_fragments_exit_animation);
        // replace removes whatever fragment the container held. commit only schedules the
        // transaction, so the returned fragment is not attached yet.
        ft.replace(IdResources.sliding_menu_behind_layout_launcher_container, frag,"HISTORY_FRAGMENT");

        ft.commit();

        return frag;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Loader id 0 is shared with restartLoader and destroyLoader. The adapter it feeds already
        // exists here because onCreateView has run.
        getLoaderManager().initLoader(0, null, this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        setHeaderTitle(view);
        historyDb = HistoryDatabase.getInstance(getActivity());
        adapter = new HistoryAdapter(getActivity());

        headerFormat = getActivity().getResources().getString(ResourceIds.search_history_header_text);
        headerText = (TextView) view.findViewById(IdResources.history_header_text);
        clearButton = (TextView) view.findViewById(IdResources.history_clear_button);
        clearButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showClearDialog();
            }
        });
        listView = (ListView) view.findViewById(IdResources.history_list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // CursorAdapter.getItem returns the adapter's cursor moved to the tapped position.
                Cursor cursor = (Cursor) adapter.getItem(position);
                Suggestion suggestion = HistoryDatabase.cursorToSuggestion(cursor);
                // Stored in a field because searchRunnable reads it later, when the location
                // connector runs it.
                selectedText = suggestion.getDisplayedText();
                if (!StringHelper.isBlank(selectedText)) {
                    // Only rows stored through insertSuggestion carry an id. Plain typed terms
                    // take the location search path instead.
                    if(suggestion.getId()!=null) {
                        CoreApplication.getEventBus().post(new CategorySelectedEvent(suggestion));
                        // A geo suggestion posts a GeoSearchEvent in addition to the category
                        // event.
                        if("geo".equals(suggestion.getType())) {
                            CoreApplication.getEventBus().post(new GeoSearchEvent());
                        }
                    } else {
                        startLocationSearch();
                    }
                    trackHistoryItemClick();
                }
            }
        });
        listView.setAdapter(adapter);
        return view;
    }

    private void setHeaderTitle(View view) {
        TextView headerTitle = (TextView) view.findViewById(IdResources.launcher_header_text);
        headerTitle.setText(ResourceIds.history);
    }

    String selectedText;

    protected void startLocationSearch() {
        // The runnable reads selectedText when it runs, so it searches for whatever entry was
        // tapped last.
        locationProvider.runWhenConnected(searchRunnable);
    }

    protected void trackHistoryItemClick() {
        sideMenuTracker.trackHistoryItemSideMenu();
    }

    private Runnable searchRunnable = new Runnable() {
        @Override
        public void run() {
            // If no location is available, the user is told there is no location, and the search is still sent
            // with a null location.
            if (locationProvider.isLocationAvailable()) {
                Location location = locationProvider.getLastLocation();
                broadcastSearch(selectedText, location);
            } else {
                Toast.makeText(getActivity(), ResourceIds.no_location, Toast.LENGTH_LONG).show();
                broadcastSearch(selectedText, null);
            }
        }

    };
    public void broadcastSearch(String searchTerm, Location location) {
        // The log text names a broadcast, but the search goes out as a LocationQuery event on the
        // event bus.
        SelvimexLog.debug("CORE_HISTORY_FRAGMENT", "sending broadcast: com.selvimex.core.android.search.fragment.START_SEARCH");
        CoreApplication.getEventBus().post(new LocationQuery(searchTerm, location));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fresh connector is made on every resume to pair with the unbind in onPause.
        locationProvider = new LocationServiceConnector(getActivity());
        adapter.notifyDataSetChanged();
    }

    private void updateHeader() {
        int count = historyDb.getCount();
        // With no rows, a fixed "unavailable" text replaces the count header.
        if ( count == 0) {
            headerText.setText(ResourceIds.search_history_unavailable);
        } else {
            // The header string resource is formatted with the row count as its only argument.
            headerText.setText(String.format(headerFormat, count));
        }
    }

    private void updateClearButton() {
        // The button is hidden with GONE when there is no history, so it takes no space.
        clearButton.setVisibility(historyDb.getCount() == 0 ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        locationProvider.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        getLoaderManager().destroyLoader(0);
    }

    final void clearHistory() {
        historyDb.clearAll();
        // clearAll sends no change notification, so restarting loader 0 is what reloads the now
        // empty list and header.
        getLoaderManager().restartLoader(0, null, this);
        adapter.notifyDataSetChanged();
        CoreApplication.getEventBus().post(new ToggleFlag().setEnabled(true));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate. The cast throws ClassCastException unless the hosting
        // activity is a MapActivity.
        addController(new LauncherFragment((MapActivity) getActivity(), LayoutIds.history_fragment_layout));
        super.onCreate(savedInstanceState);
        sideMenuTracker = new SideMenuTracker();
        sideMenuTracker.trackSettingsHistory();
    }

    final void showClearDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // Back or an outside tap dismisses the dialog without clearing anything.
        builder.setCancelable(true);

        builder.setTitle(getActivity().getResources().getString(ResourceIds.search_history_clear_dialog_title));
        builder.setInverseBackgroundForced(true);
        builder.setPositiveButton(getActivity().getResources().getString(ResourceIds.search_history_clear_dialog_yes), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                clearHistory();
            }
        });
        builder.setNegativeButton(getActivity().getResources().getString(ResourceIds.search_history_clear_dialog_no), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        return new HistoryLoader(getActivity());
    }

    public void onCursorReady(Loader<Cursor> loader, Cursor cursor) {
        // Indexes are set before the swap, because swapping can trigger bindView, which reads by
        // these indexes.
        adapter.setColumnIndexes(cursor);
        adapter.swapCursor(cursor);
        updateClearButton();
        updateHeader();
    }

    @Override
    public void onLoaderReset(Loader loader) {
        if(adapter!=null) {
            // Drops the adapter's reference to the old cursor. The null check covers a reset that
            // comes before onCreateView has built the adapter.
            adapter.swapCursor(null);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onLoadFinished(Loader loader, Object cursor) {
        // The callbacks are declared raw, so the result arrives as Object and is cast here.
        onCursorReady(loader, (Cursor) cursor);
    }

}
