/*
 * Launches the whole application through AppHost and checks what start-up leaves behind. The first
 * test reads sticky events from the core event bus, the Realm cache and the DI component. It then
 * checks the map activity's views and the intro's timed hide. The second test runs with
 * Robolectric's large-screen qualifier and a backend installed for the application. It polls until
 * MobilePluginService is configured and the backend has recorded a TNS request. Each test destroys
 * its activity at the end so the activity leaves the shared bus.
 */
package com.selvimex.core.android.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.app.resources.IdResources;
import com.gemius.sdk.MobilePluginService;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.block.caller.RealmProvider;
import com.selvimex.core.android.events.SettingsHolder;
import com.selvimex.core.android.events.StartupEvent;
import com.selvimex.core.android.testutil.AppHost;
import com.selvimex.panorama.PanoramaFirmApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import backend.StandInBackend;
import backend.TnsApi;

/**
 * J1: the application sets up the bus, settings, Realms, DI component and tracker; the launcher
 * intent opens the map screen with the search bar, side menu, floating search button and intro.
 * J5: on a large screen the TNS and Gemius logging controllers pass their settings on.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void launcherOpensTheMapScreenOnTheSetUpApplication() throws Exception {
        AppHost app = AppHost.launch();
        MapActivity activity = app.activity();

        assertTrue(RuntimeEnvironment.getApplication() instanceof PanoramaFirmApplication);
        assertNotNull(CoreApplication.getEventBus().getStickyEvent(StartupEvent.class));
        // The settings arrive after launch, so their sticky event is polled for rather than read
        // at once; runUntil reports whether the condition came true.
        assertTrue(app.runUntil(() -> CoreApplication.getEventBus().getStickyEvent(SettingsHolder.class) != null));
        assertEquals("48", CoreApplication.getEventBus().getStickyEvent(SettingsHolder.class).getSettings().getAppPhoneNbrPrefix());
        assertNotNull(RealmProvider.cacheRealm());
        assertNotNull(CoreApplication.getComponent());
        assertNotNull(activity.eventBus);

        assertTrue(activity.findViewById(IdResources.search_fragment_search_text_box).isShown());
        // assertSame checks that the launcher controller's own view is the first child of the
        // container, not merely that some view was added.
        assertSame(activity.getLauncherController().getView(),
                ((ViewGroup) activity.findViewById(IdResources.launcher_container)).getChildAt(0));
        assertTrue(activity.getLauncherController().getView().isShown());
        ViewGroup menu = (ViewGroup) activity.findViewById(IdResources.sliding_menu_container);
        assertNotNull(menu.findViewById(IdResources.slidingmenu));
        assertTrue(activity.findViewById(IdResources.floating_search_button).isShown());
        assertNotNull(app.mapFragment().getMapView());

        View intro = activity.findViewById(IdResources.intro_screen);
        assertEquals(View.VISIBLE, intro.getVisibility());
        // Moving the main looper's clock on five seconds lets the intro's timed hide run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("the intro plays once and goes", View.GONE, intro.getVisibility());
        // The app's event bus outlives the test: the screen unregisters as it does when closed.
        app.controller.pause().stop().destroy();
    }

    @Test
    @Config(qualifiers = "large")
    public void aTabletStartPassesTheTnsAndGemiusSettingsOn() throws Exception {
        StandInBackend backend = new StandInBackend();
        backend.installFor(RuntimeEnvironment.getApplication());
        // A fixed ANDROID_ID, so the test can look for it later as the euid of a request.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
        // The finally block stops the backend even when an assertion fails, so no later test finds
        // it still running.
        try {
            AppHost app = AppHost.launch();
            assertTrue(app.activity().findViewById(IdResources.search_fragment_search_text_box).isShown());

            MobilePluginService gemius = app.service(MobilePluginService.class);
            // The identifier is set some time after start-up, so it is polled for before any value
            // is compared.
            assertTrue(app.runUntil(() -> gemius.getIdentifier() != null));
            assertEquals("selvimex-android", gemius.getIdentifier());
            // The server prefix is the installed backend's base URL plus /gemius, which shows the
            // settings came from this backend.
            assertEquals(backend.server.getBaseUrl() + "/gemius", gemius.getServerPrefix());
            // TnsApi keeps the requests the backend received, each read by parameter name; one
            // whose cpid matches shows the session request was sent.
            assertTrue("the TNS session request", app.runUntil(() -> TnsApi.getRequests().stream()
                    .anyMatch(request -> "selvimex".equals(request.get("cpid")))));
            assertTrue("the device's id", TnsApi.getRequests().stream()
                    .anyMatch(request -> "9774d56d682e549c".equals(request.get("euid"))));
            app.controller.pause().stop().destroy();
        } finally {
            backend.stop();
        }
    }
}
