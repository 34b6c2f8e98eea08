package com.selvimex.core.android.poi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.app.resources.IdResources;
import com.app.resources.ResourceIds;
import com.myVR.mMap.Native;
import com.selvimex.core.android.emma.EmmaSessionService;
import com.selvimex.core.android.location.LocationService;
import com.selvimex.core.android.map.streetview.MyvrMapStreetView;
import com.selvimex.core.android.map.streetview.StreetViewActivity;
import com.selvimex.core.android.network.service.CommunicationManagerService;
import com.selvimex.core.android.search.service.ReverseGeocodingService;
import com.selvimex.core.android.search.service.StreetViewLookupService;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;
import com.selvimex.core.android.testutil.BoundServices;
import com.selvimex.core.android.testutil.StartedServices;

import backend.BackendServer;
import backend.StandInBackend;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * J30, J33: the card of a long-pressed point shows the nearest address of the stand-in server's
 * data; its street view button opens street view at the panorama found for the point. A point
 * with no address near it keeps the unknown-address title.
 */
@RunWith(RobolectricTestRunner.class)
public class LongPressCardTest {

    private BackendServer server;
    private StartedServices services;
    private ActivityController<PoiHostActivity> host;
    private PoiHostActivity activity;

    @Before
    public void setUp() throws Exception {
        // The settings document the app keeps, with its hosts on this server.
        StandInBackend backend = new StandInBackend();
        backend.installFor(RuntimeEnvironment.getApplication());
        server = backend.server;
        // The map engine singleton is destroyed before any screen is built; the street view test
        // later reads the commands collected in it.
        Native.getInstance().destroy();
        services = new StartedServices(CommunicationManagerService.class, EmmaSessionService.class,
                LocationService.class, ReverseGeocodingService.class, StreetViewLookupService.class);
        // setup runs create, start and resume, so the result container exists before a card is
        // added to it.
        host = Robolectric.buildActivity(PoiHostActivity.class).setup();
        activity = host.get();
    }

    @After
    public void tearDown() {
        // The screen closes with the test and takes its event subscribers along.
        host.pause().stop().destroy();
        server.stop();
    }

    /**
     * Arguments come longitude first, as Waypoint takes them; the tests pass 19.9394, 50.0631.
     */
    private PoiDetailFragment longPress(double longitude, double latitude) throws Exception {
        final PoiDetailFragment card = PoiDetailFragment.newInstance(activity,
                IdResources.result_fragment_container, 0, 0, new Waypoint(longitude, latitude));
        // Both lookups run on their own; each loop pass delivers pending service work until both
        // services hold a response.
        BoundServices.idleUntil(() -> {
            services.deliver();
            return services.get(ReverseGeocodingService.class).getResponse() != null
                    && services.get(StreetViewLookupService.class).getResponse() != null;
        });
        // deliver returns how many items it handed over; waiting for a pass with 0 also lets work
        // started by the responses themselves finish.
        BoundServices.idleUntil(() -> services.deliver() == 0);
        return card;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    @Test
    public void aLongPressShowsTheNearestAddress() throws Exception {
        PoiDetailFragment card = longPress(19.9394, 50.0631);

        assertEquals("Floriańska 12, 31-019 Kraków", text(card.getView(), IdResources.poi_detail_name));
        // The coordinate line puts latitude first: longitude 19.9394 and latitude 50.0631 show as
        // "50.0631, 19.9394".
        assertEquals("50.0631, 19.9394", text(card.getView(), IdResources.list_row_address_line1));
    }

    @Test
    public void aPointWithNoAddressNearKeepsTheUnknownAddressTitle() throws Exception {
        PoiDetailFragment card = longPress(19.0, 50.5);

        // The response exists but holds no locations, so the title falls back to the
        // unknown-address text and the street view button stays hidden.
        assertEquals(0, services.get(ReverseGeocodingService.class).getResponse().getLocations().length);
        assertEquals(activity.getString(ResourceIds.unknown_address), text(card.getView(), IdResources.poi_detail_name));
        assertEquals(View.GONE, card.getView().findViewById(IdResources.poi_detail_streetview_action).getVisibility());
    }

    @Test
    public void anActionAskedForWhileTheCardFadesOutRunsToo() throws Exception {
        PoiDetailFragment card = longPress(19.9394, 50.0631);
        // The lambdas cannot change local ints, so each action counts its runs in its own array
        // slot.
        int[] done = new int[2];

        // Each action waits until the card has faded out; the second comes during the fade.
        card.dispatchCallback(() -> done[0]++);
        card.dispatchCallback(() -> done[1]++);
        // A second of main-looper time lets the fade and both queued actions run; joining the
        // counters as "1 1" shows both in one failure message.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals("1 1", done[0] + " " + done[1]);
    }

    @Test
    public void streetViewOpensAtThePanoramaOfThePoint() throws Exception {
        PoiDetailFragment card = longPress(19.9394, 50.0631);
        View streetViewButton = card.getView().findViewById(IdResources.poi_detail_streetview_action);
        assertEquals(View.VISIBLE, streetViewButton.getVisibility());

        streetViewButton.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(StreetViewActivity.class.getName(), started.getComponent().getClassName());
        // The activity is built from the started intent, so it gets the extras the card put there.
        StreetViewActivity streetView = Robolectric.buildActivity(StreetViewActivity.class, started).setup().get();
        // The map engine's GL thread reports the surface.
        ((MyvrMapStreetView) streetView.findViewById(IdResources.myvrMapStreetView)).onSurfaceCreated(null, null);

        String commands = String.join("\n", Native.getInstance().getComposite(0).commands);
        assertTrue(commands, commands.contains("\"setImage\"") && commands.contains("/streetview/image/sv1"));
        // The longitude in the commands, 19.9392, differs from the pressed 19.9394: the view is
        // placed at the panorama found, while the latitude matches.
        assertTrue(commands, commands.contains("\"latitude\":50.0631") && commands.contains("\"longitude\":19.9392"));
    }
}
