/*
 * Opens the app info pane on the map screen and checks the version name and code and the provider
 * rows it builds from the settings. The second test pauses and resumes the screen right after the
 * pane is shown, before idling, and still expects all seven rows.
 */
package com.selvimex.core.android.launcher.appinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.resources.IdResources;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.testutil.AppHost;
import com.selvimex.core.android.testutil.MapActivityStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * J49: app info shows the app's version and the providers the settings enable and list.
 */
@RunWith(RobolectricTestRunner.class)
public class AppInfoFragmentTest {

    @Test
    public void showsTheVersionAndTheProvidersFromSettings() throws Exception {
        MapActivity activity = MapActivityStart.mapActivity();
        // show only commits the pane; idling runs the pending work before the view is read.
        AppInfoFragment.show(activity);
        MapActivityStart.idle();
        View info = activity.getSupportFragmentManager().findFragmentByTag("APP_INFO_FRAGMENT").getView();

        assertEquals("1.0", ((TextView) info.findViewById(IdResources.version_name)).getText().toString());
        assertEquals("1", ((TextView) info.findViewById(IdResources.version_code)).getText().toString());
        // Six provider flags are on in the settings, followed by the settings' one third-party app.
        ViewGroup providers = (ViewGroup) info.findViewById(IdResources.third_party_provider_holder);
        assertEquals(7, providers.getChildCount());
        // Index 6 is the seventh and last row, the third-party app's.
        TextView last = (TextView) providers.getChildAt(6).findViewById(IdResources.third_party_header_text);
        assertTrue(last.getText().toString().contains("Map data"));
    }

    @Test
    public void theProvidersShowWhenTheScreenIsLeftAndResumedBeforeTheSettingsArrive() throws Exception {
        AppHost app = AppHost.launch();
        MapActivity activity = app.activity();
        AppInfoFragment.show(activity);
        // Attaches the pane now, so the pause and resume below reach it before any queued work
        // runs.
        activity.getSupportFragmentManager().executePendingTransactions();
        app.controller.pause().resume();
        app.idle();
        View info = activity.getSupportFragmentManager().findFragmentByTag("APP_INFO_FRAGMENT").getView();

        assertEquals(7, ((ViewGroup) info.findViewById(IdResources.third_party_provider_holder)).getChildCount());
        // Tearing the screen down unregisters it from the app's event bus, which outlives the
        // test.
        app.controller.pause().stop().destroy();
    }
}
