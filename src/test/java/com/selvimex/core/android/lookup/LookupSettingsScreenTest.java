/*
 * Checks that the preference screen writes the lookup switch where LookupSettings reads it, and
 * that the lookup service then carries on for a ringing call. The test builds the preference
 * activity and asserts the setting starts off. It clicks the list row holding the lookup-active
 * preference, then sends a ringing broadcast. Finally it creates the lookup service with the
 * network and session services bound.
 */
package com.selvimex.core.android.lookup;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.Preference;
import android.telephony.TelephonyManager;
import android.widget.ListView;

import com.app.resources.ResourceIds;
import com.selvimex.core.android.emma.EmmaSessionService;
import com.selvimex.core.android.lookup.service.PhoneCallLookupService;
import com.selvimex.core.android.lookup.settings.LookupSettings;
import com.selvimex.core.android.lookup.view.AndroidLookupPreferenceActivity;
import com.selvimex.core.android.network.service.CommunicationManagerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J43: switching caller ID on in the settings screen lets the next call be looked up.
 */
@RunWith(RobolectricTestRunner.class)
public class LookupSettingsScreenTest {

    @Test
    public void switchingLookupOnIsReadByTheLookup() {
        Application app = RuntimeEnvironment.getApplication();
        AndroidLookupPreferenceActivity screen = Robolectric.buildActivity(AndroidLookupPreferenceActivity.class).setup().get();
        assertFalse(new LookupSettings(app).isLookupActive());

        ListView list = screen.getListView();
        // The preference is found by the string resource used as its key. It is then matched by
        // identity against the adapter's items, because its row index is not known in advance.
        Preference active = screen.findPreference(app.getString(ResourceIds.lookup_settings_activity_lookup_active_title_id));
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == active) {
                // Clicking the row toggles the value the way a tap does, instead of writing the
                // setting directly.
                list.performItemClick(null, i, i);
            }
        }

        assertTrue(new LookupSettings(app).isLookupActive());
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "+46812345678"));
        // Runs the broadcast's receivers before the service is created.
        shadowOf(Looper.getMainLooper()).idle();
        AppServices services = new AppServices(PhoneCallLookupService.class);
        services.bind(CommunicationManagerService.class, EmmaSessionService.class);
        services.deliver();
        // Not stopping itself means the service went on to a lookup, unlike the lookup-off case in
        // CallerIdTest.
        assertFalse(shadowOf(services.get(PhoneCallLookupService.class)).isStoppedBySelf());
    }
}
