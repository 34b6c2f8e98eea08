/*
 * Draws public transport trips from the Hafas database on the Myvr map in response to local
 * broadcasts. While resumed it handles three actions: show a trip, zoom to a walk leg, and zoom to
 * a whole trip. Each handler reads ids from intent extras, loads the trip's places through a
 * lazily created HafasTripQueryHelper and logs SQL failures. Drawing clears overlays, then adds
 * start and end markers, a route line and intermediate stations. Zooming computes a bounding box
 * over the places and sets it on the map. setMapView must be called before any broadcast is
 * handled.
 */
package com.selvimex.core.android.map;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;

import com.selvimex.core.android.location.LookupLocation;
import com.selvimex.core.android.map.myvr.MyvrMapView;
import com.selvimex.core.android.map.myvr.PoiIconJsonBuilder;
import com.selvimex.core.android.map.myvr.model.DisplayBoundingBox;
import com.selvimex.core.android.routesearch.HafasDatabaseController;
import com.selvimex.core.android.searchapi.hafas.model.Place;
import com.selvimex.core.android.searchapi.hafas.orm.HafasTripQueryHelper;
import com.selvimex.core.android.util.logging.SelvimexLog;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Handles map representation of Public route relevant behavior.
 *
 */
public class PublicRouteMapController extends HafasDatabaseController {

  com.selvimex.core.android.slidingpanel.SlidingPanelController tripSelector;

  /**
   * Receives each box found by boundingBoxCalculator in zoomToPlaces before the box is set on the
   * map; the two classes share a simple name but live in different packages.
   */
  private com.selvimex.core.android.map.overlay.BoundingBoxCalculator boundsSetter;
  private com.selvimex.core.android.map.BoundingBoxCalculator boundingBoxCalculator;

  /**
   * Provides database access to hafas.
   */
  private HafasTripQueryHelper tripQueryHelper;

  /**
   * @param mapFragment provides the activity, the bounds setter and the sliding panel controller.
   */
  public PublicRouteMapController(MapFragment mapFragment) {
    super(mapFragment.getActivity());
    boundsSetter = mapFragment.getBoundingBoxCalculator();
    boundingBoxCalculator = new BoundingBoxCalculator();
    // The fragment's panel, collapsed only before zooming to a walk leg.
    tripSelector = mapFragment.getPanelController();
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();
    registerRouteReceiver();
  }

  @Override
  public void onPause() {
    // Unregistered before the superclass pause, the reverse of the order in onResume.
    unregisterRouteReceiver();
    super.onPause();
  }

  private void registerRouteReceiver() {
    IntentFilter intentFilter = new IntentFilter();
    intentFilter
        .addAction("com.selvimex.core.android.routesearch.PUBLIC_ROUTE_DETAIL_SHOW_ON_MAP_BROADCAST_ACTION");
    intentFilter
        .addAction("com.selvimex.core.android.routesearch.PUBLIC_ROUTE_DETAIL_ZOOM_TO_WALK_LEG_ON_MAP_BROADCAST_ACTION");
    intentFilter.addAction("com.selvimex.core.android.routesearch.PUBLIC_ROUTE_ZOOM_TO_TRIP_ON_MAP_BROADCAST_ACTION");
    LocalBroadcastManager.getInstance(mContext).registerReceiver(routeMapReceiver, intentFilter);

  }

  private void unregisterRouteReceiver() {
    if (routeMapReceiver != null) {
      LocalBroadcastManager.getInstance(mContext).unregisterReceiver(routeMapReceiver);
    }
  }

  private BroadcastReceiver routeMapReceiver = new BroadcastReceiver() {

    @Override
    public void onReceive(Context context, Intent intent) {

      String action = intent.getAction();

      if ("com.selvimex.core.android.routesearch.PUBLIC_ROUTE_DETAIL_SHOW_ON_MAP_BROADCAST_ACTION".equals(action)) {
        // A missing extra gives trip id 0.
        long tripId = intent.getLongExtra("com.selvimex.core.android.routesearch.public_route_detail_trip_id", 0L);
        showTripOnMap(tripId);
      } else if ("com.selvimex.core.android.routesearch.PUBLIC_ROUTE_DETAIL_ZOOM_TO_WALK_LEG_ON_MAP_BROADCAST_ACTION"
          .equals(action)) {
        long tripId = intent.getLongExtra("com.selvimex.core.android.routesearch.public_route_detail_trip_id", 0L);
        long departureId =
            intent.getLongExtra("com.selvimex.core.android.routesearch.public_route_detail_departure_id", 0L);
        long destinationId =
            intent.getLongExtra("com.selvimex.core.android.routesearch.public_route_detail_destination_id", 0L);
        tripSelector.collapsePanel();
        zoomToWalkLeg(tripId, departureId, destinationId);
      } else if ("com.selvimex.core.android.routesearch.PUBLIC_ROUTE_ZOOM_TO_TRIP_ON_MAP_BROADCAST_ACTION".equals(action)) {
        long tripId = intent.getLongExtra("com.selvimex.core.android.routesearch.public_route_detail_trip_id", 0L);
        zoomToTrip(tripId);
      }

    }
  };

  private void showTripOnMap(long tripId) {
    try {
      showPlaces(getTripQueryHelper().getPlacesForTrip(tripId));
    } catch (SQLException sqlEx) {
      SelvimexLog.error("COREPUBLIC_ROUTE_MAP_CONTROLLER", "MapFragment received show public route on map broadcast,"
          + "but failed to get places from db.");
      sqlEx.printStackTrace();
    }
  }

  /**
   * Keeps, in trip order, the places whose id equals departureId or destinationId, then zooms to
   * them. For example, places 11, 12 and 13 with departure 11 and destination 12 give a box over
   * 11 and 12. If neither id matches, an empty list goes to zoomToPlaces.
   */
  final void zoomToWalkLeg(long tripId, long departureId, long destinationId) {
    try {
      List<Place> places = getTripQueryHelper().getPlacesForTrip(tripId);
      List<Place> filterdPlaces = new ArrayList<Place>();
      for (Place place : places) {
        if (departureId == place.getId() || destinationId == place.getId()) {
          filterdPlaces.add(place);
        }
      }
      zoomToPlaces(filterdPlaces);
    } catch (SQLException sqlEx) {
      SelvimexLog
          .error("COREPUBLIC_ROUTE_MAP_CONTROLLER", "MapFragment received show walk leg on map, but failed to get places from db.");
      sqlEx.printStackTrace();
    }
  }

  private void zoomToTrip(long tripId) {
    try {
      List<Place> places = getTripQueryHelper().getPlacesForTrip(tripId);
      zoomToPlaces(places);
    } catch (SQLException sqlEx) {
      SelvimexLog.error("COREPUBLIC_ROUTE_MAP_CONTROLLER", "MapFragment received zoom to public route on map broadcast," +
          " but failed to get places from db.");
      sqlEx.printStackTrace();
    }
  }

  /**
   * places must not be empty. The first place becomes the start marker and the last the end
   * marker, so a single place gets both. Overlays are cleared first so an earlier trip doesn't
   * stay drawn.
   */
  void showPlaces(List<Place> places) {
    clearMapOverlays();
    int numberOfPlaces = places.size();
    Place startPlace = places.get(0);

    addPlaceMarker(startPlace, true);
    addPlaceMarker(places.get(numberOfPlaces - 1), false);

    addRouteLine(places);

    // Trips with fewer than three places have no intermediate places.
    List<Place> walings = places.size() > 2 ? places.subList(1, places.size() - 1) : new ArrayList<Place>();
    // Intermediate places, indexes 1 to size minus 2, are drawn as stations. For example, a trip
    // of 5 places gives 3 stations, and trips of 1 or 2 places give none.
    if (!walings.isEmpty()) {
      addWalkLegs(walings);
    }
  }

  private void clearMapOverlays() {
    mapView.executeForAllComposites(PoiIconJsonBuilder.buildDefaultJson());
  }

  /**
   * Adds a start or end marker on the map at the place's position.
   *
   * @param place the place to mark
   * @param start true for the start marker, false for the end marker
   */
  private void addPlaceMarker(Place place, boolean start) {
    Location position = new LookupLocation();
    // Latitude and longitude are stored as strings; a non-numeric value makes parseDouble throw
    // NumberFormatException.
    position.setLatitude(Double.parseDouble(place.getLat()));
    position.setLongitude(Double.parseDouble(place.getLon()));

    String json;
    if (start) {
      json = PoiIconJsonBuilder.publicRouteStartJson(place.getId(), position);
    } else {
      json = PoiIconJsonBuilder.publicRouteEndJson(place.getId(), position);
    }

    mapView.executeForAllComposites(json);
  }

  private void addRouteLine(List<Place> places) {
    String json = PoiIconJsonBuilder.placesToJson(places);
    mapView.executeForAllComposites(json);
  }

  void zoomToPlaces(List<Place> places) {
    DisplayBoundingBox boundingBox = boundingBoxCalculator.findBoundingBox(places, null);
    // The box from findBoundingBox goes through the overlay calculator, with false, before it is
    // set on the map view.
    boundsSetter.computeBoundingBox(boundingBox, false);
    mapView.setBoundingBox(boundingBox);
  }

  public void addWalkLegs(List<Place> places) {

    String json = PoiIconJsonBuilder.placesStationJson(places);
    mapView.executeForAllComposites(json);
  }

  private HafasTripQueryHelper getTripQueryHelper() {
    // Created on first use from the superclass's Hafas helper, then reused.
    if (tripQueryHelper == null) {
      tripQueryHelper = new HafasTripQueryHelper(getHafasHelper());
    }
    return tripQueryHelper;
  }

  private MyvrMapView mapView;

  public void setMapView(MyvrMapView mapView) {
    this.mapView = mapView;
  }
}
