/*
 * Shows one stop's departure board. newInstance swaps the fragment into the container on the back
 * stack. onCreate starts HafasDepartureBoardSearchService for the stop, and for the towards stop
 * when one is given, and boardReceiver waits for that search's broadcast. showBoard reads the
 * board by the broadcast's result id through boardStore's database helper and hands it to the list
 * adapter, under a header with the stop's name. The receiver stays registered from onCreate to
 * onDestroy.
 */
package com.selvimex.core.android.routesearch;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.app.resources.LayoutIds;
import com.app.resources.ResourceIds;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.animation.FragmentRemoveUtils;
import com.selvimex.core.android.search.service.HafasDepartureBoardSearchService;
import com.selvimex.core.android.search.service.SearchIntentExtras;
import com.selvimex.core.android.search.service.SearchStateExtras;
import com.selvimex.core.android.searchapi.hafas.adapter.StationDetailAdapter;
import com.selvimex.core.android.searchapi.hafas.model.departureboard.DepartureBoard;
import com.selvimex.core.android.searchapi.hafas.orm.HafasDepartureBoardQueryHelper;
import com.selvimex.core.android.searchapi.hafas.orm.HafasLocationListQueryHelper;
import com.selvimex.core.android.util.logging.SelvimexLog;

import java.sql.SQLException;
import java.util.Date;

/**
 * The departure board of one stop: its name above the next departures from now, looked up when the
 * fragment is created. The board is deleted from the database with the fragment.
 */
public class PublicStationDetailListFragment extends StationPanelFragment {

    /**
     * Also serves as the fragment tag and back-stack name in newInstance, and as the prefix of
     * both argument keys.
     */
    private static final String TAG = "com.selvimex.core.android.routesearch.PublicStationDetailListFragment";
    private static final String STATION_ID_KEY = TAG + ".STATION_ID";
    private static final String TOWARDS_STATION_ID_KEY = TAG + ".TOWARDS_STATION_ID";

    private DepartureBoardDeleter boardStore;
    private StationDetailController header;
    private StationDetailAdapter adapter;
    /**
     * Database id of the received board. It stays 0 until a broadcast without errors arrives, and
     * onDestroy deletes a board only for a nonzero id.
     */
    private long boardId;
    /**
     * Set by the first handled broadcast, so later broadcasts for the same action never replace
     * the board shown.
     */
    private boolean boardReceived;

    private final BroadcastReceiver boardReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts whose search state is not 1 are ignored. The first one with state 1 is
            // shown, and any after it are dropped.
            if (SearchStateExtras.getSearchState(intent) == 1 && !boardReceived) {
                boardReceived = true;
                showBoard(intent);
            }
        }
    };

    /**
     * @param towardsStationId when not null, only departures that go on to this stop are listed
     */
    public static PublicStationDetailListFragment newInstance(BaseFragmentActivity activity, int containerId,
                                                              String stationId, String towardsStationId) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setBreadCrumbTitle(ResourceIds.public_station_detail_fragment_breadcrumb_title);

        PublicStationDetailListFragment fragment = new PublicStationDetailListFragment();
        Bundle args = new Bundle();
        args.putString(STATION_ID_KEY, stationId);
        args.putString(TOWARDS_STATION_ID_KEY, towardsStationId);
        fragment.setArguments(args);

        // Any result fragment is removed in the same transaction, before this fragment replaces
        // the container.
        FragmentRemoveUtils.removeResultFragment(transaction, fragmentManager);
        transaction.replace(containerId, fragment, TAG);
        activity.commitToBackStack(transaction, TAG);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        boardStore = new DepartureBoardDeleter(getActivity());
        addController(boardStore);
        header = new StationDetailController(getActivity(), getStationId());
        addController(header);

        // Both controllers are added before super.onCreate, and boardStore's helper is read only
        // after it.
        super.onCreate(savedInstanceState);

        header.setLocationQueryHelper(new HafasLocationListQueryHelper(boardStore.getHafasHelper()));
        adapter = new StationDetailAdapter(getActivity(), null, boardStore.getHafasHelper());
        // Registered here and unregistered in onDestroy, so a board that arrives while the
        // fragment is stopped is still received.
        getActivity().registerReceiver(boardReceiver,
                new IntentFilter("com.selvimex.core.android.search.service.HafasDepartureBoardSearchService.HAFAS_DEPARTURE_BOARD_SEARCH"));
        // The search starts from the current time. A null towards-stop id lists every departure.
        HafasDepartureBoardSearchService.start(getActivity(), getStationId(),
                getArguments().getString(TOWARDS_STATION_ID_KEY), new Date());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(LayoutIds.public_station_details, container, false);
        stationPanelManager.setContentView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The header is not selectable, so taps on it are not list clicks. It is added before
        // setListAdapter, which older Android versions require.
        getListView().addHeaderView(header.getView(), null, false);
        header.updateName();
        setListAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
        stationPanelManager.getMapPresenter().showPanelForIndex(4, null);
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(boardReceiver);
        // Deleting is skipped when no board arrived. A failed delete is only logged, and
        // destruction goes on.
        if (boardId != 0L) {
            try {
                boardStore.deleteDepartureBoard(boardId);
            } catch (SQLException e) {
                SelvimexLog.error("CORE_PUBLIC_STATION_DETAIL_FRAGMENT", "Failed to delete departure board " + boardId);
            }
        }
        super.onDestroy();
    }

    final void showBoard(Intent intent) {
        DepartureBoard board = null;
        if (!SearchStateExtras.hasAnyError(intent) && !SearchStateExtras.hasNoHitsError(intent)) {
            // boardId is stored before the read, so onDestroy deletes the stored board even when
            // reading it fails.
            boardId = SearchIntentExtras.getSearchResultId(intent);
            try {
                board = new HafasDepartureBoardQueryHelper(boardStore.getHafasHelper()).getDepartureBoardsForId(boardId);
            } catch (SQLException e) {
                SelvimexLog.error("CORE_PUBLIC_STATION_DETAIL_FRAGMENT", "Failed to read departure board " + boardId);
            }
        }
        // A search error, a no-hits result or a failed read all leave board null: the user gets a
        // toast, and the adapter is given the null board.
        if (board == null) {
            Toast.makeText(getActivity(), ResourceIds.pubtrans_nodepartures, Toast.LENGTH_SHORT).show();
        }
        adapter.setDepartureBoard(board);
        adapter.notifyDataSetChanged();
    }

    private String getStationId() {
        return getArguments().getString(STATION_ID_KEY);
    }
}
