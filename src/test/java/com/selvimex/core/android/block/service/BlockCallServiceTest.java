/*
 * Drives the phone-state receiver with ringing and idle broadcasts, and tells from the services it
 * starts whether a call was ended or handed on to the caller lookup. Blocking is switched on and
 * off by posting BlockEvents to the app's event bus, which a created BlockCallService handles on
 * its own handler. Hidden numbers are tested by turning the block-unknown preference on. setUp
 * opens the realms and turns the lookup on before each test.
 */
package com.selvimex.core.android.block.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.app.resources.ResourceIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.block.caller.RealmProvider;
import com.selvimex.core.android.block.event.BlockEvent;
import com.selvimex.core.android.block.model.BlockedNumber;
import com.selvimex.core.android.lookup.IncomingCallBroadcastReceiver;
import com.selvimex.core.android.lookup.service.PhoneCallLookupService;
import com.selvimex.core.android.lookup.settings.LookupSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/**
 * J46: numbers blocked through a BlockEvent, and hidden numbers with "block unknown" on, are hung
 * up by the phone-state receiver; other calls go on to the caller lookup.
 */
@RunWith(RobolectricTestRunner.class)
public class BlockCallServiceTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        new RealmProvider().openRealms(app);
        // Without an active lookup, isEnded could not tell a passed-on call from an ended one,
        // since it looks only for a started ringing lookup.
        new LookupSettings(app).setLookupActive(true);
    }

    /**
     * A call rings from number and then the phone goes idle; true when the receiver ended it,
     * i.e. it started no ringing lookup for it.
     */
    private boolean isEnded(String number) {
        // Drops services started by earlier calls, so only this call's services are inspected.
        shadowOf(app).clearStartedServices();
        IncomingCallBroadcastReceiver receiver = new IncomingCallBroadcastReceiver();
        receiver.onReceive(app, phoneState(TelephonyManager.EXTRA_STATE_RINGING, number));
        boolean lookupStarted = false;
        // Drains every started service; lookupStarted turns true only for a PhoneCallLookupService
        // intent with the PhoneRinging extra set.
        for (Intent started; (started = shadowOf(app).getNextStartedService()) != null; ) {
            lookupStarted |= PhoneCallLookupService.class.getName().equals(started.getComponent().getClassName())
                    && started.getBooleanExtra("com.selvimex.common.android.lookup.PhoneRinging", false);
        }
        // The idle broadcast closes the call, so the next isEnded rings after a finished call
        // rather than one still ringing.
        receiver.onReceive(app, phoneState(TelephonyManager.EXTRA_STATE_IDLE, number));
        return !lookupStarted;
    }

    private static Intent phoneState(String state, String number) {
        return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
    }

    private static void post(BlockCallService service, BlockEvent event) {
        CoreApplication.getEventBus().post(event);
        // The service handles the event on its handler's looper; idling that looper applies the
        // block-list change before the next ring.
        shadowOf(service.handler.getLooper()).idle();
    }

    @Test
    public void aBlockedNumberIsHungUpAndAnotherIsNot() {
        ServiceController<BlockCallService> controller = Robolectric.buildService(BlockCallService.class).create();
        BlockedNumber entry = new BlockedNumber();
        entry.setName("Telemarketer");
        entry.setNumber("+4722334455");

        // An event with true adds the number to the blocked ones; the event with false below lifts
        // the block again.
        post(controller.get(), new BlockEvent(true, entry));
        assertTrue(isEnded("+4722334455"));
        // A different number still reaches the lookup.
        assertFalse(isEnded("+4799887766"));

        post(controller.get(), new BlockEvent(false, entry));
        assertFalse(isEnded("+4722334455"));
        controller.destroy();
    }

    @Test
    public void aHiddenNumberIsHungUpOnlyWithBlockUnknownOn() {
        // A null incoming number is a hidden caller; with the default preferences it is not ended.
        assertFalse(isEnded(null));

        // Writes into the same SharedPreferences file and key the receiver reads; commit writes
        // synchronously, so the next ring sees the change.
        app.getSharedPreferences(app.getString(ResourceIds.lookup_settings_activity_lookup_preference_id), 0).edit()
                .putBoolean(app.getString(ResourceIds.lookup_settings_activity_block_caller_block_unknown_active), true)
                .commit();
        assertTrue(isEnded(null));
    }
}
