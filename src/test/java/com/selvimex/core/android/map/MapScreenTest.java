/*
 * Runs the map screen against a backend on its default port and a native map engine whose
 * composite 0 keeps every command sent to it as text. Tests drive the screen through location
 * fixes, local broadcasts, event-bus posts, the search box and engine callbacks fed to the map
 * view. They then search the joined command text or read views. setUp installs the backend before
 * AppHost launches the app. tearDown destroys the activity, clears sticky events and stops the
 * server, so each test starts from an empty bus.
 */
package com.selvimex.core.android.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.app.resources.IdResources;
import com.myVR.mMap.Native;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.detail.fragment.company.CompanyDetailFragment;
import com.selvimex.core.android.events.ResetSearchEvent;
import com.selvimex.core.android.map.flag.FlagValue;
import com.selvimex.core.android.map.myvr.MyVrUtils;
import com.selvimex.core.android.map.myvr.MyvrMapView;
import com.selvimex.core.android.poi.CompanyPoiDetailFragment;
import com.selvimex.core.android.testutil.AppHost;

import backend.BackendServer;
import backend.StandInBackend;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J27, J28, J29, J31 on the map screen: the map engine stand-in keeps the commands the map sends;
 * addresses and companies come from the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class MapScreenTest {

    private BackendServer server;
    private AppHost app;
    private MapActivity activity;
    private MyvrMapView mapView;

    @Before
    public void setUp() throws Exception {
        // On the port that the settings' hosts and the server's own links (the info pages) name.
        StandInBackend backend = new StandInBackend(BackendServer.DEFAULT_PORT);
        backend.installFor(RuntimeEnvironment.getApplication());
        // Kept so tearDown can stop it.
        server = backend.server;
        app = AppHost.launch();
        activity = app.activity();
        // Held so tests can feed it engine callbacks the way the native side would.
        mapView = app.mapFragment().getMapView();
    }

    @After
    public void tearDown() {
        // The app ends with the test, as its process would, and takes its subscribers along.
        app.controller.pause().stop().destroy();
        // Sticky events would otherwise still be on the bus when the next test launches the app.
        CoreApplication.getEventBus().removeAllStickyEvents();
        server.stop();
    }

    private static String commands() {
        // Every command the map has sent so far, one per line, so tests can search them with
        // contains.
        return String.join("\n", Native.getInstance().getComposite(0).commands);
    }

    private static int count(String text, String part) {
        // A limit of -1 keeps trailing empty pieces, so the piece count less one is the number of
        // occurrences. For example "abab" split on "b" gives "a", "a", "" and so 2. Pattern.quote
        // makes the braces and quotes in a part match literally.
        return text.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    private void arriveAt(double latitude, double longitude) throws Exception {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        // Robolectric's location manager hands the fix to the listeners the app registered;
        // app.idle then lets them act.
        shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        app.idle();
    }

    @Test
    public void myLocationCentresTheMap() throws Exception {
        arriveAt(50.0631, 19.9394);
        // The GPS marker command shows the fix reached the map.
        assertTrue(commands(), commands().contains("GPSMARKER"));

        activity.findViewById(IdResources.button_current_location).performClick();
        app.idle();
        // The centring command must carry the fix's latitude and an lod of 15.
        assertTrue(commands(), commands().contains("\"latitude\":50.0631") && commands().contains("\"lod\":15"));
    }

    @Test
    public void theStreetAddressOfTheFirstFixIsShown() throws Exception {
        arriveAt(50.0631, 19.9394);
        // The address comes back from the backend later, so the text is polled until it is
        // non-empty.
        assertTrue(app.runUntil(() -> ((TextView) activity.findViewById(IdResources.street_address_text)).length() > 0));

        TextView address = (TextView) activity.findViewById(IdResources.street_address_text);
        assertEquals("Floriańska 12, Kraków", address.getText().toString());
    }

    @Test
    public void theStreetAddressStaysWhenTheMapControlsAreShownAgain() throws Exception {
        arriveAt(50.0631, 19.9394);
        TextView address = (TextView) activity.findViewById(IdResources.street_address_text);
        assertTrue(app.runUntil(() -> {
            // Each round moves the clock on 100 ms, so timed view changes can run before
            // visibility is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return address.getVisibility() == View.VISIBLE;
        }));

        // As when the search is cleared: the map controls are shown again.
        CoreApplication.getEventBus().post(new ResetSearchEvent());
        // A second's advance lets any timed showing of the controls finish before the address is
        // checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(View.VISIBLE, address.getVisibility());
        assertEquals("Floriańska 12, Kraków", address.getText().toString());
    }

    @Test
    public void mapTypeAndLayersChangeTheCommandsAndAreKept() throws Exception {
        // The preferences are read again at the end to check the choices were stored as well as
        // sent to the map.
        MapPreferences preferences = new MapPreferences(activity);
        LocalBroadcastManager broadcasts = LocalBroadcastManager.getInstance(activity);

        // As the menu does: map type 1, then bike trails and traffic on.
        Intent mapType = new Intent("com.selvimex.core.android.launcher.MapTypeChangedBroadcast");
        MyVrUtils.putMapType(mapType, 1);
        broadcasts.sendBroadcast(mapType);
        preferences.setBicycleLayerEnabled(true);
        broadcasts.sendBroadcast(new Intent("com.selvimex.core.android.launcher.BikeTrailsChangedBroadcast")
                .putExtra("com.selvimex.core.android.map.myvr.BicycleEnabled", true));
        preferences.setTrafficLayerEnabled(true);
        // Traffic is switched through a FlagValue on the bus rather than through a broadcast.
        CoreApplication.getEventBus().post(new FlagValue(true));
        app.idle();

        String commands = commands();
        // Three setLayerVisible commands with visible true, one per change above, must each appear
        // among the commands.
        assertTrue(commands, commands.contains("{\"setLayerVisible\":{\"visible\":true,\"id\":7}}"));
        assertTrue(commands, commands.contains("{\"setLayerVisible\":{\"visible\":true,\"id\":4}}"));
        assertTrue(commands, commands.contains("{\"setLayerVisible\":{\"visible\":true,\"id\":8}}"));
        assertEquals(1, preferences.getSelectedMapType());
        assertTrue(preferences.isBicycleLayerEnabled());
        assertTrue(preferences.isTrafficLayerEnabled());
    }

    @Test
    public void theScaleBarSpansItsRoundedDistanceAwayFromTheEquator() throws Exception {
        // What the map engine reports at 60° north: 99 m a pixel along the equator, half that on
        // the ground, so 300 px span 14.85 km and the bar is drawn for the label's 15 km.
        JSONObject options = new JSONObject().put("zoom", 99.0).put("latitude", 60.0).put("longitude", 19.9)
                .put("aabb-min-latitude", 59.9).put("aabb-min-longitude", 19.8)
                .put("aabb-max-latitude", 60.1).put("aabb-max-longitude", 20.0).put("z", 10);
        // Fed in as the engine's cameraPositionChange report, the path by which the scale bar
        // learns the new camera.
        mapView.onCallback(0, new JSONObject().put("action", "cameraPositionChange").put("options", options));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        // 303 is 300 px scaled from 14.85 km up to 15 km: 300 × 15 / 14.85 = 303.03, kept as a
        // whole pixel.
        assertEquals(303, activity.findViewById(IdResources.map_scale_view).getWidth());
    }

    private void search(String query) throws Exception {
        TextView searchBox = (TextView) activity.findViewById(IdResources.search_fragment_search_text_box);
        // Focus, text and the IME search action are what the search box reacts to, as a keyboard
        // submit would be.
        searchBox.requestFocus();
        searchBox.setText(query);
        searchBox.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Waits until an addIcons command holding at least one icon has been sent, so callers find
        // the pins already placed.
        assertTrue(app.runUntil(() -> commands().contains("\"addIcons\":[{")));
    }

    @Test
    public void pinsForASearchLandAsMapCommands() throws Exception {
        search("pizza");

        String commands = commands();
        // e1 and e2 must be sent as main company pins, while e3 must not be.
        assertTrue(commands, commands.contains("\"data\":\"e1\",\"group\":\"PoiGroupCompany\"")
                && commands.contains("\"data\":\"e2\",\"group\":\"PoiGroupCompany\""));
        assertEquals(commands, 0, count(commands, "\"data\":\"e3\",\"group\":\"PoiGroupCompany\""));
        // The other companies of the area come as the lesser pins of the splatter search.
        assertTrue(commands(), app.runUntil(() -> commands().contains("\"data\":\"e3\",\"group\":\"PoiGroupCompanySplatter\"")));
    }

    @Test
    public void aPinTapOpensThePoiCardWithThatCompanyThenItsPage() throws Exception {
        search("pizza");

        // What the map engine reports when a pin is tapped.
        JSONObject options = new JSONObject().put("cluster", false).put("data", "e1").put("group", "PoiGroupCompany")
                .put("id", 1).put("name", "").put("state", 0).put("latitude", 50.0630).put("longitude", 19.9395);
        // Fed to the same callback entry point the engine uses, with the data e1 of a pin placed
        // by the search.
        mapView.onCallback(0, new JSONObject().put("action", "poiClicked").put("options", options));
        // The card appears only after its fragment transaction runs, hence the polling.
        assertTrue(app.runUntil(() -> shown(CompanyPoiDetailFragment.class) != null));
        View card = shown(CompanyPoiDetailFragment.class);
        assertEquals("Pizzeria Bella Nonna", ((TextView) card.findViewById(IdResources.poi_detail_name)).getText().toString());

        // A tap on the card opens the company's page, once the card's overlay has faded.
        card.findViewById(IdResources.poi_detail_card).performClick();
        assertTrue(app.runUntil(() -> {
            // The clock moves on each round so the overlay fade can finish and the page's fragment
            // can be added.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            View page = shown(CompanyDetailFragment.class);
            return page != null && "Pizzeria Bella Nonna".equals(
                    ((TextView) page.findViewById(IdResources.company_name)).getText().toString());
        }));
    }

    /** The view of the shown fragment of that type, or null. */
    private View shown(Class<? extends Fragment> type) {
        // Only fragments with a created view count, so one added but with no view yet is skipped.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        return null;
    }
}
