/*
 * Covers public transport at two levels. The first four tests build Hafas URLs with the app's URL
 * parsers from backend.settings, fetch them with StandInBackend.fetch, parse the responses,
 * persist them into hafas.db and read them back through the query helpers, without launching a
 * screen, so app stays null. The remaining tests call openMap, which points the application at the
 * back-end, resets the native map, launches AppHost and drives the map view's surface callbacks;
 * they then work through fragments and list adapters, waiting with app.runUntil. setUp opens the
 * database helper for every test, and tearDown closes it, destroys the activity if one was
 * launched, and stops the back-end.
 */
package com.selvimex.core.android.searchapi.hafas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import backend.StandInBackend;

import com.app.resources.IdResources;
import com.myVR.mMap.Native;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.map.myvr.MyvrMapView;
import com.selvimex.core.android.poi.PoiDetailFragment;
import com.selvimex.core.android.prefs.TimeSelection;
import com.selvimex.core.android.routesearch.PublicRouteDetailFragment;
import com.selvimex.core.android.routesearch.RouteSearchFragment;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;
import com.selvimex.core.android.searchapi.getapi.model.RouteWaypoint;
import com.selvimex.core.android.searchapi.hafas.model.Place;
import com.selvimex.core.android.searchapi.hafas.model.Trip;
import com.selvimex.core.android.searchapi.hafas.model.departureboard.Departure;
import com.selvimex.core.android.searchapi.hafas.model.location.StopLocation;
import com.selvimex.core.android.searchapi.hafas.orm.HafasDatabaseHelper;
import com.selvimex.core.android.searchapi.hafas.orm.HafasDepartureBoardPeristor;
import com.selvimex.core.android.searchapi.hafas.orm.HafasDepartureBoardQueryHelper;
import com.selvimex.core.android.searchapi.hafas.orm.HafasLocationListPersistor;
import com.selvimex.core.android.searchapi.hafas.orm.HafasLocationListQueryHelper;
import com.selvimex.core.android.searchapi.hafas.orm.HafasTripPersistor;
import com.selvimex.core.android.searchapi.hafas.orm.HafasTripQueryHelper;
import com.selvimex.core.android.searchapi.hafas.url.HafasDepartureBoardUrlParser;
import com.selvimex.core.android.searchapi.hafas.url.HafasLocationNearbyServiceUrlParser;
import com.selvimex.core.android.searchapi.hafas.url.TripUrlParser;
import com.selvimex.core.android.testutil.AppHost;
import com.selvimex.core.android.widget.TimePicker;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

/**
 * Public transport (J36 trip planner, J37 nearby stops, J38 departure board): the app's Hafas URL
 * parsers, response parsers and persistors into hafas.db, and its queries back out, against the
 * stand-in back-end's timetable; then the screens: the route search's trip planner at a chosen time
 * and a trip's legs, the bus stops near a place's card, listed and pinned on the map, and a stop's
 * departure board.
 */
@RunWith(RobolectricTestRunner.class)
public class PublicTransportTest {

    /**
     * The two ends of every trip that tripUrl asks for.
     */
    private static final RouteWaypoint BRONOWICE = new RouteWaypoint(19.8900, 50.0800);
    private static final RouteWaypoint DWORZEC = new RouteWaypoint(19.9470, 50.0674);

    /**
     * Created fresh for each test; the data-level tests use only its settings and fetch, while
     * openMap also installs it into the application.
     */
    private StandInBackend backend;
    private AppHost app;
    private HafasDatabaseHelper database;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend();
        database = HafasDatabaseHelper.getHelper(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        if (app != null) {
            // The app's event bus outlives the test: the screen unregisters as it does when closed.
            app.controller.pause().stop().destroy();
        }
        database.close();
        backend.stop();
    }

    /**
     * Builds an instant on one fixed day at the given hour and minute, in the JVM's default time
     * zone, with seconds set to zero.
     */
    private static long at(int hour, int minute) {
        Calendar time = Calendar.getInstance();
        time.set(2030, Calendar.MARCH, 4, hour, minute, 0);
        return time.getTimeInMillis();
    }

    /**
     * The tram argument switches one transport mode on or off while every other flag stays true;
     * the asked departure time is 08:05 on that fixed day.
     */
    private String tripUrl(boolean tram) {
        return new TripUrlParser(backend.settings, "pl").getURL(BRONOWICE, DWORZEC, "Bronowice", "Dworzec Główny",
                new TimeSelection(at(8, 5), true), true, true, true, tram, true, true, true, true);
    }

    @Test
    public void tripBetweenTwoStopsLeavesOnTheNextTram() throws Exception {
        // doSynchronousCreate returns the id of the stored trip list, which selects that list's
        // trips.
        long tripListId = new HafasTripPersistor(database).doSynchronousCreate(
                new HafasTripParser().parse(StandInBackend.fetch(tripUrl(true))));
        HafasTripQueryHelper trips = new HafasTripQueryHelper(database);
        Trip first = database.getTripDao().queryForEq(Trip.TRIPLIST_ID_FIELD_NAME, tripListId).get(0);

        Place start = trips.getStartPlaceForTrip(first.getId());
        Place end = trips.getEndPlaceForTrip(first.getId());
        assertEquals("Bronowice", start.getName());
        // Asked for 08:05, the first trip leaves at 08:15, the next tram, and arrives at 08:33 in
        // a single tram leg.
        assertEquals("08:15", start.getTime());
        assertEquals("Dworzec Główny", end.getName());
        assertEquals("08:33", end.getTime());
        assertEquals("Tram", trips.getLegAtPosition(first.getId(), 0).getType());
        assertEquals(1, first.getLegs().size());
    }

    @Test
    public void noTripWhenItsOnlyLineIsSwitchedOff() throws Exception {
        long tripListId = new HafasTripPersistor(database).doSynchronousCreate(
                new HafasTripParser().parse(StandInBackend.fetch(tripUrl(false))));
        // With trams off no trip can be built, and the persistor returns a list id of 0.
        assertEquals(0, tripListId);
    }

    @Test
    public void nearbyStopsComeNearestFirst() throws Exception {
        // Longitude comes first here, as the market Location below shows, and the last argument
        // limits the result to 3 stops.
        String url = new HafasLocationNearbyServiceUrlParser(backend.settings, "pl").getNearbyLocations("19.9373", "50.0617", 3);
        long listId = new HafasLocationListPersistor(database).doSynchronousCreate(
                new HafasLocationServiceResponseParser().parse(StandInBackend.fetch(url)));
        List<StopLocation> stops = new HafasLocationListQueryHelper(database).getStopLocationsById(listId);

        Location market = new Location("test");
        market.setLatitude(50.0617);
        market.setLongitude(19.9373);
        assertEquals(3, stops.size());
        assertEquals("Plac Wszystkich Świętych", stops.get(0).getName());
        // previous starts at 0 and is set to each stop's distance in metres, so every stop must be
        // at least as far from the point as the one before it.
        float previous = 0;
        for (StopLocation stop : stops) {
            Location at = new Location("test");
            at.setLatitude(stop.getLatitude());
            at.setLongitude(stop.getLongitude());
            assertTrue(market.distanceTo(at) >= previous);
            previous = market.distanceTo(at);
        }
    }

    @Test
    public void departureBoardListsTheNextDeparturesInTimeOrder() throws Exception {
        // Asks for the station's board from 22:10; the null argument is passed unset.
        String url = new HafasDepartureBoardUrlParser(backend.settings, "pl").getDepartureBoardURL("740001", null,
                new java.util.Date(at(22, 10)));
        new HafasDepartureBoardPeristor(database).doSynchronousCreate(
                new HafasDepartureBoardParser().parse(StandInBackend.fetch(url)));
        List<Departure> departures = new HafasDepartureBoardQueryHelper(database).getDeparturesForStationId("740001");

        StringBuilder board = new StringBuilder();
        for (Departure departure : departures) {
            board.append(departure.getTime()).append(' ').append(departure.getLocal()).append(' ')
                    .append(departure.getDirection()).append('\n');
        }
        // The board runs past midnight, from 23:00 straight to 05:00, and holds ten departures in
        // stored order, with both lines leaving at 22:30 and at 05:30.
        assertEquals("22:15 4 Bronowice\n22:30 4 Bronowice\n22:30 124 Rondo Grunwaldzkie\n"
                + "22:45 4 Bronowice\n23:00 4 Bronowice\n05:00 4 Bronowice\n05:15 4 Bronowice\n"
                + "05:30 4 Bronowice\n05:30 124 Rondo Grunwaldzkie\n05:45 4 Bronowice\n", board.toString());
    }

    /**
     * Reads the text of the TextView with that id inside a row or screen.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The map screen, its map drawn. */
    private void openMap() throws Exception {
        // The application must point at the back-end before launch so the screens' requests reach
        // it; destroying the native map first means this test starts from a fresh instance.
        backend.installFor(RuntimeEnvironment.getApplication());
        Native.getInstance().destroy();
        app = AppHost.launch();
        MyvrMapView mapView = app.mapFragment().getMapView();
        // The surface callbacks are invoked by hand with null GL arguments, created and then
        // changed to the view's size, so the map draws and its native composite holds commands.
        mapView.onSurfaceCreated(null, null);
        mapView.onSurfaceChanged(null, mapView.getWidth(), mapView.getHeight());
    }

    @Test
    public void tripPlannerListsTripsAtTheChosenTimeAndOpensTheirLegs() throws Exception {
        openMap();
        // Opens the route search with Dworzec Główny already set as one end.
        RouteSearchFragment screen = RouteSearchFragment.newInstance(app.activity(), MapActivity.resultDataContainerId,
                MapActivity.resultFragmentContainerId, 19.946, 50.067, "Dworzec Główny", true);
        app.idle();
        // Switches to public transport, then opens the date and time picker; idling lets the
        // dialog fragment show before it is looked up by tag.
        app.activity().findViewById(IdResources.public_route_toggle_button).performClick();
        app.activity().findViewById(IdResources.public_time_control_button).performClick();
        app.idle();
        AlertDialog picker = (AlertDialog) ((DialogFragment) app.activity().getSupportFragmentManager()
                .findFragmentByTag("dateAndTimePicker")).getDialog();
        TimePicker time = (TimePicker) picker.findViewById(IdResources.public_route_time_picker);
        time.setCurrentHour(8);
        time.setCurrentMinute(5);
        // The picker is set to 08:05 and confirmed, so the trip search uses that time.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        EditText start = (EditText) app.activity().findViewById(IdResources.route_search_from_edit_text);
        start.setText("Bronowice");
        // The typed start is searched, and the first matching place is chosen once the list has an
        // adapter; performItemClick accepts a null view here.
        start.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView places = (ListView) app.activity().findViewById(IdResources.from_location_search_group);
        assertTrue(app.runUntil(() -> places.getAdapter() != null));
        places.performItemClick(null, 0, 0);
        ListView trips = screen.getListView();
        assertTrue(app.runUntil(() -> trips.getAdapter() != null && trips.getAdapter().getCount() > 0));

        // Four trips are listed, and the first runs from 08:13 to 08:34, walks included.
        assertEquals(4, trips.getAdapter().getCount());
        View first = trips.getAdapter().getView(0, null, trips);
        // A walk to the tram at 08:15, off at Stary Kleparz and a walk on: sooner than riding on.
        assertEquals("08:13 - 08:34", text(first, IdResources.trip_start_and_end_time_label));
        // Clicking a trip row opens its detail fragment in the result container, whose list has
        // one row per leg.
        first.performClick();
        assertTrue(app.runUntil(() -> app.activity().getSupportFragmentManager()
                .findFragmentById(IdResources.result_fragment_container) instanceof PublicRouteDetailFragment));
        ListView legs = ((ListFragment) app.activity().getSupportFragmentManager()
                .findFragmentById(IdResources.result_fragment_container)).getListView();
        assertEquals(3, legs.getAdapter().getCount());
        assertEquals("4", text(legs.getAdapter().getView(1, null, legs), IdResources.leg_line_nbr));
    }

    /** The map screen, and on it the card of a long-pressed point at the market square. */
    private void openPlaceCard() throws Exception {
        openMap();
        // The card is opened for a point at the market square, the same coordinates
        // nearbyStopsComeNearestFirst uses.
        PoiDetailFragment.newInstance(app.activity(), IdResources.result_fragment_container,
                IdResources.result_data_container, IdResources.result_fragment_container, new Waypoint(19.9373, 50.0617));
    }

    /** The bus stops button of the card opens the stops near it. */
    private ListView openNearbyStops() throws Exception {
        // Waits until the bus stops button exists and is visible before clicking it, because the
        // card fills in asynchronously.
        assertTrue(app.runUntil(() -> app.activity().findViewById(IdResources.poi_detail_nearby_bus_stops_action) != null
                && app.activity().findViewById(IdResources.poi_detail_nearby_bus_stops_action).getVisibility() == View.VISIBLE));
        app.activity().findViewById(IdResources.poi_detail_nearby_bus_stops_action).performClick();
        assertTrue(app.runUntil(() -> app.activity().getSupportFragmentManager().findFragmentByTag(
                "com.selvimex.core.android.routesearch.PublicNearbyStationsListFragment.FRAGMENT_CONTAINER_ID") != null));
        ListView stops = ((ListFragment) app.activity().getSupportFragmentManager().findFragmentByTag(
                "com.selvimex.core.android.routesearch.PublicNearbyStationsListFragment.FRAGMENT_CONTAINER_ID")).getListView();
        // Waits until the stop list has at least one row.
        assertTrue(app.runUntil(() -> stops.getAdapter() != null && stops.getAdapter().getCount() > 0));
        return stops;
    }

    @Test
    public void busStopsNearAPlaceListNearestFirstAndShowOnTheMap() throws Exception {
        openPlaceCard();
        ListView stops = openNearbyStops();

        StringBuilder list = new StringBuilder();
        for (int i = 0; i < stops.getAdapter().getCount(); i++) {
            View row = stops.getAdapter().getView(i, null, stops);
            list.append(text(row, IdResources.nearby_station_name)).append(' ')
                    .append(text(row, IdResources.nearby_station_distance)).append('\n');
        }
        // The screen lists six stops nearest first, each with its distance rounded to whole
        // metres, unlike the three that the data-level test asks for.
        assertEquals("Plac Wszystkich Świętych 307 m\nFilharmonia 446 m\nTeatr Słowackiego 458 m\n"
                + "Stary Kleparz 613 m\nWawel 862 m\nDworzec Główny 940 m\n", list.toString());
        // Joins the commands of native composite 0 and looks for a PoiGroupStation pin carrying
        // 740006; the whole command text is the failure message.
        String map = String.join("\n", Native.getInstance().getComposite(0).commands);
        assertTrue(map, map.contains("\"data\":\"740006\",\"group\":\"PoiGroupStation\""));
    }

    @Test
    public void nearbyStopOpensItsDepartureBoard() throws Exception {
        openPlaceCard();
        ListView stops = openNearbyStops();
        // Row 0 is the nearest stop, the one this click opens.
        stops.getAdapter().getView(0, null, stops).performClick();
        String tag = "com.selvimex.core.android.routesearch.PublicStationDetailListFragment";
        assertTrue(app.runUntil(() -> app.activity().getSupportFragmentManager().findFragmentByTag(tag) != null));
        ListView board = ((ListFragment) app.activity().getSupportFragmentManager().findFragmentByTag(tag)).getListView();
        assertTrue(app.runUntil(() -> board.getAdapter().getCount() > 1));

        // The stop's name above its next ten departures, all of the one line that serves it.
        assertEquals("Plac Wszystkich Świętych",
                text(board.getAdapter().getView(0, null, board), IdResources.public_station_detail_station_name_label));
        // Eleven rows: the stop's name as a header row at index 0, then its ten departures, which
        // is why the loop starts at 1.
        assertEquals(11, board.getAdapter().getCount());
        for (int i = 1; i < board.getAdapter().getCount(); i++) {
            View row = board.getAdapter().getView(i, null, board);
            assertEquals("124", text(row, IdResources.line_id));
        }
    }
}
