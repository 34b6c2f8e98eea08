/*
 * Turns a long press on the map into a waypoint lookup and remembers the waypoint found, so that
 * showSearchResults can later open a PoiDetailFragment for it. When a lookup succeeds and the
 * search results sliding panel is not showing, a PoiGroupLongHold event is posted on the event
 * bus.
 */
package com.selvimex.core.android.map;

import android.app.Fragment;

import com.app.resources.IdResources;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.activity.BaseFragmentActivity;
import com.selvimex.core.android.events.StringPair;
import com.selvimex.core.android.map.myvr.waypoint.WaypointCallback;
import com.selvimex.core.android.map.myvr.waypoint.WaypointLookup;
import com.selvimex.core.android.poi.PoiDetailFragment;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.core.android.widget.scrollingsearch.PanelState;

public class PoiLongPressHandler {
  final static String TAG = PoiLongPressHandler.class.getSimpleName();

  MapFragment mapController;
  /**
   * Null until a lookup succeeds; showSearchResults passes it on as it is.
   */
  Waypoint selectedWaypoint;

  public PoiLongPressHandler(MapFragment mapController) {
    super();
    this.mapController = mapController;
  }

  public void handleLongPress(float x, float y, int tasklet, PanelState panelState) {
    WaypointCallback callback = new WaypointCallback() {
      @Override
      public void onWaypointResult(Waypoint waypoint, Exception e) {
        // On failure the press is only logged, and selectedWaypoint keeps its previous value.
        if (e != null) {
          SelvimexLog.error(TAG, "handleLongPress(): could not convert screen coordinates to geographic coordinates. Long press ignored. Exception: " + e.getMessage());
        } else {
          selectedWaypoint = waypoint;
          final String PANEL_TAG = "com.selvimex.core.android.search.fragment.SearchResultsFragment.SLIDING_FRAGMENT";
          Fragment slidingPanelFragment = mapController.getActivity().getFragmentManager().findFragmentByTag(PANEL_TAG);
          //If the panel is already visible, we're not going to show anything here.
          if (slidingPanelFragment == null || !slidingPanelFragment.isVisible()) {
            CoreApplication.getEventBus().post(new StringPair(null, "PoiGroupLongHold"));
          }
        }
      }
    };

    // The y coordinate is flipped so it counts from the bottom of the map view: with a view height
    // of 1000, a touch at y 200 is looked up at 800. The casts truncate the float coordinates
    // toward zero.
    new WaypointLookup().requestWaypoint(mapController.getMapView(), (int) x, mapController.getMapView().getHeight() - (int) y, callback);
  }

  public void showSearchResults() {
    PoiDetailFragment.newInstance((BaseFragmentActivity) mapController.getActivity(),
        IdResources.result_fragment_container, IdResources.result_data_container,
        IdResources.result_fragment_container, selectedWaypoint);
  }
}
