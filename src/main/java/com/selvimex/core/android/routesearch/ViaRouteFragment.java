/*
 * Provides the search screen for picking a via location and hands the chosen location back to the
 * route search fragment. While resumed it listens for geocoding and main-search broadcasts. A
 * finished autocomplete state queues a runnable that fills the list with the found locations and
 * slides it in. Picking a list item passes the location to the target fragment and pops this
 * fragment off the back stack. newInstance installs the fragment and sets its target.
 */
package com.selvimex.core.android.routesearch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import com.app.resources.AnimResources;
import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.search.service.GeocodingService;
import com.selvimex.core.android.search.service.SearchStateExtras;
import com.selvimex.core.android.searchapi.getapi.model.Location;
import com.selvimex.core.android.util.StringHelper;

/**
 * Lets the user search for a location to route via.
 */
public class ViaRouteFragment extends LocationSearchFragmentBase {

    /**
     * Returned by getAnimationContainer as the group the base class animates.
     */
    private ViewGroup viaSearchContainer;

    EditText searchEditText;
    /**
     * Handle broadcasts originating from autocomplete.
     */
    private final BroadcastReceiver geocodingReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Main search button: runs the search submission, then aborts the broadcast so
            // lower-priority receivers do not also handle it; aborting only has effect for ordered
            // broadcasts.
            if (intent.getAction().equals("com.selvimex.core.android.search.MAIN_SEARCH_BUTTON")) {
                onSearchSubmitted();

                /*
                 * Abort broadcast, so that it does not propagate any further.
                 */
                abortBroadcast();
            } else if (intent.getAction().equals("com.selvimex.core.android.search.GEOCODING_SEARCH")) {
                // Geocoding progress: the search state carried in the intent decides whether
                // results are shown.
                handleAction(SearchStateExtras.getSearchState(intent));
            }
        }
    };

    public static ViaRouteFragment newInstance(BaseFragmentActivity activity, Fragment targetFragment) {
        final FragmentManager fm = activity.getSupportFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();

        ViaRouteFragment viaFragment = new ViaRouteFragment();

        // Replaces whatever sits in the result container and commits under the back stack name
        // that onListItemClick later pops.
        ft.replace(IdResources.result_fragment_container, viaFragment, "com.selvimex.core.android.routesearch.ViaRouteFragment");
        activity.commitToBackStack(ft, "VIA_ROUTE_SEARCH_FRAGMENT");
        // The target is set after the commit but before the fragment is returned, and
        // onListItemClick casts it to RouteSearchFragment.
        viaFragment.setTargetFragment(targetFragment, 0);
        return viaFragment;
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long id) {
        Location location = (Location) getListAdapter().getItem(position);
        slideOut(getListView());
        RouteSearchFragment searchFragment = ((RouteSearchFragment) getTargetFragment());
        if (searchFragment != null) {
            searchFragment.onLocationSelected(location);
        }
        // The inclusive pop removes this fragment's own entry along with any entries pushed after
        // it.
        getFragmentManager().popBackStack("VIA_ROUTE_SEARCH_FRAGMENT",
                FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setAnimation(AnimResources.fade_out);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // The view from super.onCreateView is discarded, and this layout is inflated without a
        // parent.
        View view = inflater.inflate(LayoutIds.via_route_fragment_layout, null);

        searchEditText = (EditText) view.findViewById(IdResources.route_search_via_edit_text);
        viaSearchContainer = (ViewGroup) view.findViewById(IdResources.via_search_accordeon_view_group);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        searchEditText.setOnEditorActionListener(editorActionListener);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered here and unregistered in onPause, so the receiver is live only while the
        // fragment is resumed.
        registerGeocodingReceiver();

        // The focus listener is set before requestFocus, so the focus gain right after it brings
        // up the soft keyboard.
        setupFocusListener();

        searchEditText.requestFocus();
    }

    @Override
    public void onStop() {
        super.onStop();

        // Hides the keyboard once the fragment stops.
        validateInput();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Removes a pending list update so that it cannot run on a paused fragment.
        geocodingService.dequeue(focusRunnable);

        unregisterGeocodingReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Register new geocoding receiver.
     */
    public void registerGeocodingReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.selvimex.core.android.search.GEOCODING_SEARCH");
        filter.addAction("com.selvimex.core.android.search.MAIN_SEARCH_BUTTON");
        // Priority 1 places this receiver ahead of default-priority receivers for ordered
        // broadcasts, which abortBroadcast relies on.
        filter.setPriority(1);
        getActivity().registerReceiver(geocodingReceiver, filter);
    }

    /**
     * Unregister geocoding receiver.
     */
    public void unregisterGeocodingReceiver() {
        getActivity().unregisterReceiver(geocodingReceiver);
    }

    private void setupFocusListener() {
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    showKeyboard(searchEditText);
                }

            }
        });
    }

    private void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    /**
     * Load more results.
     */
    @Override
    protected void loadMore() {
        String query = searchEditText.getText().toString();

        // Queries that StringHelper.isBlank rejects start no request; any other query sends the
        // current text to GeocodingService.
        if (!StringHelper.isBlank(query)) {
            Intent i = new Intent(getActivity(), GeocodingService.class);

            GeocodingService.startGeocoding(i, getActivity(), query, 5, 1);
        }
    }

    /**
     * Handle action after transitions are complete.
     *
     * @param state
     *         state of the autocomplete.
     */
    private void handleAction(int state) {
        // Only state 1 queues the list update; every other state is ignored.
        switch (state) {
            case 1:
                geocodingService.enqueue(focusRunnable);
                break;
            default:
                break;
        }
    }

    private final Runnable focusRunnable = new Runnable() {
        @Override
        public void run() {
            // Rebuilds the adapter from the base class's current locations on each run, then
            // slides the list into view.
            setListAdapter(new LocationArrayAdapter(getActivity(), LayoutIds.route_suggestion_list_item, getLocations()));
            slideIn(getListView());
        }
    };

    @Override
    protected ViewGroup getAnimationContainer() {
        return viaSearchContainer;
    }

    @Override
    protected void validateInput() {
        // Validation here only hides the keyboard for the search field's window.
        hideKeyboard(searchEditText.getWindowToken());
    }
}
