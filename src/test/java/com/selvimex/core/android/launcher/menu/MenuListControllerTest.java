/*
 * Launches the app, opens the side menu and clicks each item in turn, idling after each click.
 * Pane items are checked by the fragment tag they add, screen items by the class of the next
 * started activity, and the map items by what MapPreferences reads back. The click helper fails
 * the test when an item has no click listener.
 */
package com.selvimex.core.android.launcher.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentManager;

import com.app.resources.IdResources;
import com.selvimex.core.android.block.activity.BlockedCallerActivity;
import com.selvimex.core.android.launcher.settings.DeveloperSettingsPreferenceActivity;
import com.selvimex.core.android.lookup.view.AndroidLookupPreferenceActivity;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.map.MapPreferences;
import com.selvimex.core.android.testutil.AppHost;
import com.selvimex.core.android.testutil.MapActivityStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J48: each side menu item opens what it names: the history, call log and app info panes, the
 * developer, caller ID and blocked callers screens, the sign-in page, the map type and the layers.
 */
@RunWith(RobolectricTestRunner.class)
public class MenuListControllerTest {

    @Test
    public void eachMenuItemOpensWhatItNames() throws Exception {
        AppHost app = AppHost.launch();
        MapActivity activity = app.activity();
        // Opens the side menu whose items the clicks below reach through the launcher presenter's
        // view.
        activity.getLauncherController().toggleMenu();
        MapActivityStart.idle();
        FragmentManager fragments = activity.getSupportFragmentManager();

        click(activity, IdResources.search_history_item);
        assertNotNull(fragments.findFragmentByTag("HISTORY_FRAGMENT"));
        click(activity, IdResources.call_log_item);
        assertNotNull(fragments.findFragmentByTag("CALL_LOG_FRAGMENT"));
        click(activity, IdResources.app_info_item);
        assertNotNull(fragments.findFragmentByTag("APP_INFO_FRAGMENT"));

        assertEquals(DeveloperSettingsPreferenceActivity.class.getName(), opened(activity, IdResources.dev_settings_item));
        assertEquals(AndroidLookupPreferenceActivity.class.getName(), opened(activity, IdResources.number_lookup_item));
        assertEquals(BlockedCallerActivity.class.getName(), opened(activity, IdResources.blocked_callers_item));

        // The sign-in page is checked only as some VIEW intent being started.
        click(activity, IdResources.login_item);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        MapPreferences map = new MapPreferences(activity);
        click(activity, IdResources.aerial_map_item);
        // Choosing the aerial item is expected to store map type 1.
        assertEquals(1, map.getSelectedMapType());
        // The layer and auto-search switches are read first and expected to flip, so the test does
        // not rely on their starting state.
        boolean traffic = map.isTrafficLayerEnabled();
        click(activity, IdResources.show_traffic_item);
        assertEquals(!traffic, map.isTrafficLayerEnabled());
        boolean autoSearch = map.isMapAutoSearchEnabled();
        click(activity, IdResources.autosearch_item);
        assertEquals(!autoSearch, map.isMapAutoSearchEnabled());
        // The app's event bus outlives the test: the screen unregisters as it does when closed.
        app.controller.pause().stop().destroy();
    }

    private static void click(MapActivity activity, int item) throws Exception {
        // performClick returns false when the view has no click listener, so an unwired item fails
        // here.
        assertTrue(activity.getLauncherPresenter().getView().findViewById(item).performClick());
        MapActivityStart.idle();
    }

    private static String opened(MapActivity activity, int item) throws Exception {
        click(activity, item);
        // Takes the oldest unchecked started activity off the shadow's queue, so each call sees
        // only its own click's start; null when nothing was started.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
