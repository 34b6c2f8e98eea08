/*
 * Tracks whether the map view is anchored, based on ViewStateChangedEvent messages with state id
 * 0, and holds back waypoint intents until it is. The constructor registers the instance on the
 * application event bus, which then calls the onEventMainThread methods.
 */
package com.selvimex.core.android.map;

import android.content.Intent;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.values.TextValue;
import com.selvimex.core.android.events2.ViewStateChangedEvent;

class MapEventHandler {

  final MapFragment mapController;
  private boolean mapReady;
  private Runnable pendingTask;

  public MapEventHandler(MapFragment mapController) {
    super();
    this.mapController = mapController;
    this.mapReady = false;
    this.pendingTask = null;
    CoreApplication.getEventBus().register(this);
  }

  public void onEventMainThread(ViewStateChangedEvent vsce) {
    if (vsce.stateId == 0) {
      if (vsce.state.isAnchored()) {
        mapReady = true;
        if (pendingTask != null) {
          // If the fragment has no activity, the task stays pending until a later anchored event.
          if (mapController.getActivity() != null) {
            mapController.getActivity().runOnUiThread(pendingTask);
            pendingTask = null;
          }
        }
      } else {
        mapReady = false;
      }
    }
  }
  
  public void onEventMainThread(TextValue event) {
    mapController.searchBar.setQuery((CharSequence) event.value);
  }
  
  public void dispatchIntent(final Intent intent) {
    if (mapReady) {
      mapController.showWaypointFromIntent2(intent);
    } else {
      // Only the latest intent is kept, so a newer one replaces an earlier pending task.
      pendingTask = new Runnable() {
        @Override
        public void run() {
          mapController.showWaypointFromIntent2(intent);
        }
      };
    }
  }
  
}
