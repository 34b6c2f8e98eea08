package com.selvimex.core.android.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;

import com.app.resources.IdResources;
import com.selvimex.core.android.contact.ContactJson;
import com.selvimex.core.android.contact.model.Contact;
import com.selvimex.core.android.emma.EmmaSessionService;
import com.selvimex.core.android.location.LookupLocation;
import com.selvimex.core.android.lookup.view.CallEndedActivity;
import com.selvimex.core.android.network.service.CommunicationManagerService;
import com.selvimex.core.android.testutil.BoundServices;
import com.selvimex.core.android.widget.StatMapView;

import com.squareup.picasso.Picasso;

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
import org.robolectric.util.ReflectionHelpers;

/**
 * J32: the after-call screen shows the caller's place on a static mini-map, an image the static
 * map server (the stand-in server, on the port the map code names) draws for the place.
 */
@RunWith(RobolectricTestRunner.class)
public class StaticMapTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInBackend.startOnAppPort();
        // As in a new process, the image loader starts afresh: the threads of the one an
        // earlier test made ended with that test.
        ReflectionHelpers.setStaticField(Picasso.class, "singleton", null);
        BoundServices.register(CommunicationManagerService.class, EmmaSessionService.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theAfterCallScreenShowsTheCallersPlaceOnAMiniMap() throws Exception {
        Contact contact = new Contact();
        contact.setName("Norrmalms Bageri");
        contact.setDefaultPhoneNumber("+46812345678");
        contact.setSearchCountry("se");
        LookupLocation place = new LookupLocation();
        place.setLatitude(59.3326);
        place.setLongitude(18.0649);
        contact.setLocations(new LookupLocation[] {place});
        Application app = RuntimeEnvironment.getApplication();
        CallEndedActivity.start(app, ContactJson.toJson(contact));

        CallEndedActivity activity = Robolectric.buildActivity(CallEndedActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        StatMapView map = (StatMapView) activity.findViewById(IdResources.caller_id_map);
        // The image loader hands its results over in batches, after a delay.
        BoundServices.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            return map.getDrawable() != null;
        });

        assertNotNull(map.getDrawable());
        assertEquals(View.VISIBLE, map.getVisibility());
    }
}
