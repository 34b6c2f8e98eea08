/*
 * Tests car routing against a StandInBackend created fresh for each test and stopped after it. The
 * first three tests call the URL builders and response parsers directly. geocode takes the first
 * place found for a name, and route builds and parses a route URL with an optional stop and
 * avoid-highways flag. The last two install the backend as the app's settings, launch the app with
 * AppHost and open the route screen on the map screen. They then drive it through its inputs and
 * buttons, polling with runUntil, and check map drawing through the command strings the Native
 * singleton collects. app stays null in tests that launch nothing, and tearDown skips closing a
 * screen for those.
 */
package com.selvimex.core.android.routesearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import backend.StandInBackend;

import com.app.resources.IdResources;
import com.app.resources.QuantityIds;
import com.myVR.mMap.Native;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.map.MapFragment;
import com.selvimex.core.android.map.myvr.MyvrMapView;
import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.getapi.GetAPISearchResultWrapper;
import com.selvimex.core.android.searchapi.getapi.geocoding.GetAPIGeocodeURLParser;
import com.selvimex.core.android.searchapi.getapi.geocoding.GetAPIGeocodingParser;
import com.selvimex.core.android.searchapi.getapi.model.Location;
import com.selvimex.core.android.searchapi.getapi.model.RouteWaypoint;
import com.selvimex.core.android.searchapi.getapi.route.GetAPIRouteParser;
import com.selvimex.core.android.searchapi.getapi.route.GetAPIRouteURLParser;
import com.selvimex.core.android.testutil.AppHost;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Car routes (J34) and their web link (J35): places geocoded by name, the route between them with
 * and without a stop, through the app's URL parsers and response parsers, against the stand-in
 * back-end; then the route screen, opened on the map screen as a place's card opens it: a route
 * through a stop and off the main roads, listed and drawn, and its e-mail with the route's web link.
 */
@RunWith(RobolectricTestRunner.class)
public class RouteSearchTest {

    private StandInBackend backend;
    private AppHost app;

    @Before
    public void setUp() throws Exception {
        backend = new StandInBackend();
    }

    @After
    public void tearDown() {
        if (app != null) {
            // The app's event bus outlives the test: the screen unregisters as it does when closed.
            app.controller.pause().stop().destroy();
        }
        backend.stop();
    }

    private RouteWaypoint geocode(String name) throws Exception {
        // The URL comes from the app's own builder with the backend's settings, so the test covers
        // the same request the app sends.
        String url = new GetAPIGeocodeURLParser(backend.settings, "pl").getURL(name, 5, 1);
        Location[] found = new GetAPIGeocodingParser().parse(StandInBackend.fetch(url)).getLocations();
        assertTrue("no place for " + name, found.length > 0);
        // The first place found is taken; an empty result fails here with the name in the message.
        return found[0].getWaypoint();
    }

    private GetAPISearchResultWrapper route(RouteWaypoint start, RouteWaypoint via, RouteWaypoint end) throws Exception {
        // The shorter overload routes on all roads.
        return route(start, via, end, false);
    }

    private GetAPISearchResultWrapper route(RouteWaypoint start, RouteWaypoint via, RouteWaypoint end,
                                            boolean avoidHighways) throws Exception {
        // The route URL is fetched and parsed by the app's parser, which throws APINoHitsException
        // when no route is found.
        String url = new GetAPIRouteURLParser(backend.settings, "pl", "pl").getURL(start, via, end, avoidHighways, false, false, false);
        return new GetAPIRouteParser().parse(StandInBackend.fetch(url));
    }

    @Test
    public void routeWithAStopIsTheSumOfItsLegs() throws Exception {
        RouteWaypoint market = geocode("Rynek Główny");
        RouteWaypoint station = geocode("Dworzec");
        RouteWaypoint castle = geocode("Wawel");

        GetAPISearchResultWrapper direct = route(market, null, castle);
        GetAPISearchResultWrapper viaStation = route(market, station, castle);
        double firstLeg = route(market, null, station).getDistanceInKm();
        double secondLeg = route(station, null, castle).getDistanceInKm();

        // The via route should equal its two legs within 0.002 km, which allows for rounding of
        // each leg's distance.
        assertEquals(firstLeg + secondLeg, viaStation.getDistanceInKm(), 0.002);
        assertTrue(viaStation.getDistanceInKm() > direct.getDistanceInKm());
        assertEquals(station, viaStation.getViaCoordinate());
        assertEquals(2 * direct.getConcatinatedInstructionFeatures().length,
                viaStation.getConcatinatedInstructionFeatures().length);
        // The last coordinate must be the geocoded end point itself.
        assertEquals(castle, direct.getConcatinatedCoordinates().get(direct.getConcatinatedCoordinates().size() - 1));
    }

    @Test
    public void noRouteAcrossTheSeaAndNoPlaceForAnUnknownName() throws Exception {
        String url = new GetAPIGeocodeURLParser(backend.settings, "pl").getURL("Atlantyda", 5, 1);
        // An unknown name gives an empty location array rather than an exception.
        assertEquals(0, new GetAPIGeocodingParser().parse(StandInBackend.fetch(url)).getLocations().length);
        try {
            // An unreachable destination must throw APINoHitsException; reaching fail means a
            // route came back.
            route(geocode("Rynek Główny"), null, new RouteWaypoint(18.0649, 59.3326));
            fail("a route to Stockholm by road");
        } catch (APINoHitsException expected) {
        }
    }

    @Test
    public void sharedRouteLinkOpensTheRoute() throws Exception {
        RouteWaypoint market = geocode("Rynek Główny");
        RouteWaypoint castle = geocode("Wawel");
        String url = new RouteUrlParser(backend.settings, "pl").buildRouteUrl("Rynek Główny", "Wawel", market, castle);

        // The shared link must point at the backend's route page, built on the same base URL.
        assertTrue(url, url.startsWith(backend.server.getBaseUrl() + "/web/route/"));
        String page = new String(StandInBackend.fetch(url), "UTF-8");
        // The page names both places and the 0.9 km distance.
        assertTrue(page, page.contains("Route from Rynek Główny to Wawel, 0.9 km"));
    }

    /** The map screen with the route search opened towards Wawel, as a place card opens it. */
    private RouteSearchFragment openRouteScreen() throws Exception {
        // The map view gets its surface callbacks called by hand, with its own width and height,
        // as its GL thread would.
        MapActivity activity = app.activity();
        MyvrMapView mapView = ((MapFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("com.selvimex.core.android.map.MapFragment")).getMapView();
        mapView.onSurfaceCreated(null, null);
        mapView.onSurfaceChanged(null, mapView.getWidth(), mapView.getHeight());
        RouteSearchFragment screen = RouteSearchFragment.newInstance(activity, MapActivity.resultDataContainerId,
                MapActivity.resultFragmentContainerId, 19.9354, 50.0541, "Wawel", true);
        // Idling lets the route fragment be added before its toggle button is looked up.
        app.idle();
        activity.findViewById(IdResources.car_route_toggle_button).performClick();
        return screen;
    }

    private static String mapCommands() {
        return String.join("\n", Native.getInstance().getComposite(0).commands);
    }

    @Test
    public void routeScreenDrawsTheCarRouteThroughAStopOffTheMainRoads() throws Exception {
        // The backend is installed before launch, so the app starts with its hosts.
        backend.installFor(RuntimeEnvironment.getApplication());
        Native.getInstance().destroy();
        app = AppHost.launch();
        RouteSearchFragment screen = openRouteScreen();
        screen.startInput.setText("Rynek Główny");
        // The search action sends the typed start name to the geocoder.
        screen.startInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(app.runUntil(() -> screen.startSuggestionList.getAdapter() != null));
        screen.startSuggestionList.performItemClick(null, 0, 0);
        // Picking the first suggestion makes the screen look up the route; a two-entry list shows
        // it arrived.
        assertTrue(app.runUntil(() -> screen.getListAdapter() != null && screen.getListAdapter().getCount() == 2));
        assertTrue(mapCommands(), mapCommands().contains("PoiGroupRouteEnd"));

        app.activity().findViewById(IdResources.toggle_advanced_options).performClick();
        app.activity().findViewById(IdResources.main_road_button).performClick();
        app.activity().findViewById(IdResources.add_stop_on_route_button).performClick();
        // Idling lets the stop search fragment be added before it is found by its tag.
        app.idle();
        ViaRouteFragment via = (ViaRouteFragment) app.activity().getSupportFragmentManager()
                .findFragmentByTag("com.selvimex.core.android.routesearch.ViaRouteFragment");
        via.searchEditText.setText("Dworzec");
        via.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(app.runUntil(() -> via.getListAdapter() != null));
        // Choosing the first hit makes it the stop on the route.
        via.getListView().performItemClick(null, 0, 0);
        // The advanced options slide away, then the route through the stop is looked up.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(app.runUntil(() -> screen.getListAdapter() != null && screen.getListAdapter().getCount() == 4));
        assertTrue(mapCommands(), mapCommands().contains("PoiGroupRouteVia"));
        // The expected route comes from the parsers with avoidHighways true, matching the
        // main-road button clicked above.
        GetAPISearchResultWrapper expected = route(geocode("Rynek Główny"), geocode("Dworzec"), geocode("Wawel"), true);
        // The shown distance must match the parsed one formatted to one decimal, e.g. 2.34 shows
        // as "2.3 km".
        assertEquals(String.format("%.1f km", expected.getDistanceInKm()),
                ((TextView) app.activity().findViewById(IdResources.route_instruction_distance)).getText().toString());
        // Off the main roads the route takes longer.
        int minutes = expected.getDurationHoursAndMinutes()[1];
        assertEquals(app.activity().getResources().getQuantityString(QuantityIds.minutes_quantity, minutes, minutes),
                ((TextView) app.activity().findViewById(IdResources.route_instructions_minutes)).getText().toString());
    }

    @Test
    public void routeSharedByMailHoldsItsWebLink() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        backend.installFor(application);
        Native.getInstance().destroy();
        ComponentName mailApp = new ComponentName("test.mail", "test.mail.Compose");
        // A fake mail app is registered for ACTION_SEND with text/html, so sharing has an activity
        // to start.
        shadowOf(application.getPackageManager()).addActivityIfNotPresent(mailApp);
        IntentFilter send = new IntentFilter(Intent.ACTION_SEND);
        send.addCategory(Intent.CATEGORY_DEFAULT);
        send.addDataType("text/html");
        shadowOf(application.getPackageManager()).addIntentFilterForActivity(mailApp, send);
        app = AppHost.launch();
        // The user stands on the market square; the route goes from there.
        android.location.Location market = new android.location.Location(LocationManager.GPS_PROVIDER);
        market.setLatitude(50.0617);
        market.setLongitude(19.9373);
        market.setAccuracy(10);
        market.setTime(System.currentTimeMillis());
        // The simulated fix makes the user's position the start of the route.
        shadowOf((LocationManager) application.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(market);
        RouteSearchFragment screen = openRouteScreen();
        // No fixed count is checked here, only that a route was listed.
        assertTrue(app.runUntil(() -> screen.getListAdapter() != null && screen.getListAdapter().getCount() > 0));

        app.activity().findViewById(IdResources.toggle_advanced_options).performClick();
        app.activity().findViewById(IdResources.share_route_text_view).performClick();
        // peek leaves the intent in place for getNextStartedActivity below.
        assertTrue(app.runUntil(() -> shadowOf(application).peekNextStartedActivity() != null));
        // The mail intent is read from the started intent's EXTRA_INTENT extra, where a chooser
        // carries it.
        Intent mail = shadowOf(application).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String text = mail.getCharSequenceExtra(Intent.EXTRA_TEXT).toString();
        assertTrue(text, text.contains("Rynek Główny 5") && text.contains(" - Wawel"));
        // Pattern.quote makes the base URL match literally, and \S+ takes the link up to the next
        // whitespace.
        Matcher link = Pattern.compile(Pattern.quote(backend.server.getBaseUrl()) + "/web/route/\\S+").matcher(text);
        assertTrue(text, link.find());
        // The link from the mail must open a page for the route to Wawel.
        String page = new String(StandInBackend.fetch(link.group()), "UTF-8");
        assertTrue(page, page.contains("to Wawel"));
    }
}
