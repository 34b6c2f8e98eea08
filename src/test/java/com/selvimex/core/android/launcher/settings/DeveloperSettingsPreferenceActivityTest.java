package com.selvimex.core.android.launcher.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.preference.SwitchPreference;
import android.widget.TextView;
import android.widget.Toast;

import com.app.resources.IdResources;
import com.app.resources.ResourceIds;
import com.selvimex.core.android.emma.EmmaConnection;
import com.selvimex.core.android.emma.EmmaPreferenceStore;
import com.selvimex.core.android.emma.EmmaSessionService;
import com.selvimex.core.android.network.service.CommunicationManagerService;
import com.selvimex.core.android.testutil.BoundServices;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * J50: switching the test API on in the developer settings puts the app in test mode: the setting
 * reads on and the reloaded settings point the search APIs at the test hosts. Each switch's toast
 * tells its checked state: the test API off toasts false, fake incoming calls off shows no toast.
 */
@RunWith(RobolectricTestRunner.class)
public class DeveloperSettingsPreferenceActivityTest {

    @Test
    public void theTestApiSwitchReloadsTheSettingsWithTheTestHosts() throws Exception {
        BoundServices.register(CommunicationManagerService.class, EmmaSessionService.class);
        DeveloperSettingsPreferenceActivity activity =
                Robolectric.buildActivity(DeveloperSettingsPreferenceActivity.class).setup().get();
        final EmmaConnection settings = new EmmaConnection(activity);
        assertEquals("http://127.0.0.1:8765", settingsDomain(settings));

        SwitchPreference testApi = (SwitchPreference) activity.findPreference(
                activity.getString(ResourceIds.dev_setting_enable_test_api_option_key));
        testApi.setChecked(true);
        // The switch resets the session and turns the test feature on; the next request loads it.
        final EmmaPreferenceStore store = new EmmaPreferenceStore(activity);
        BoundServices.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return store.isApiTestEnabled();
            }
        });

        assertTrue(new DeveloperSettings(activity).isTestApiEnabled());
        assertEquals("http://localhost:8765", settingsDomain(settings));

        testApi.setChecked(false);
        assertEquals("Test API : false", latestToast());
        // The switch resets the session again; it settles before the next switch.
        BoundServices.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !store.isApiTestEnabled();
            }
        });

        SwitchPreference fakeCalls = (SwitchPreference) activity.findPreference(
                activity.getString(ResourceIds.dev_setting_fake_incoming_call_key));
        fakeCalls.setChecked(true);
        assertEquals("Fake incoming calls on", latestToast());
        ShadowToast.reset();
        fakeCalls.setChecked(false);
        assertNull(latestToast());
    }

    /** The text of the last toast shown (ToastHelper shows it in a view of its own). */
    private static String latestToast() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null
                : ((TextView) toast.getView().findViewById(IdResources.custom_toast_message)).getText().toString();
    }

    private static String settingsDomain(final EmmaConnection connection) throws Exception {
        final boolean[] available = new boolean[1];
        connection.runWhenDocumentAvailable(new Runnable() {
            public void run() {
                available[0] = true;
            }
        });
        BoundServices.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return available[0];
            }
        });
        return connection.getSettings().getXIMobileFull().getDomain();
    }
}
