/*
 * Reacts to phone state broadcasts, real or mock, by hanging up blocked incoming calls and by
 * starting the lookup service for the ringing, answered and idle phases. Each broadcast is also
 * passed to the call type service, and its incoming number is parsed into the phoneNumber field
 * that the start methods send along. LookupSettings keeps the full number of the last ringing call
 * across broadcasts. It suppresses repeat handling of the same ringing number and gates the
 * answered lookup, and any non-ringing state clears it.
 */
package com.selvimex.core.android.lookup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.selvimex.core.android.block.caller.CallBlocker;
import com.selvimex.core.android.lookup.calllog.CallTypeIdentificationService;
import com.selvimex.core.android.lookup.intent.PhoneCallMock;
import com.selvimex.core.android.lookup.phone.CountryCodeException;
import com.selvimex.core.android.lookup.phone.PhoneNumber;
import com.selvimex.core.android.lookup.phone.PhoneNumberException;
import com.selvimex.core.android.lookup.service.PhoneCallLookupService;
import com.selvimex.core.android.lookup.settings.LookupSettings;
import com.selvimex.core.android.util.logging.SelvimexLog;

public class IncomingCallBroadcastReceiver extends BroadcastReceiver {

    public static final String TAG = IncomingCallBroadcastReceiver.class.getName();
    private Context context;
    private CallBlocker blockChecker;
    /**
     * Set by updatePhoneNumber on every broadcast and read by startLookupService, so parsing must
     * run before any lookup is started.
     */
    private PhoneNumber phoneNumber;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        blockChecker = new CallBlocker(this.context);
        LookupSettings callStateStore = new LookupSettings(context);

        SelvimexLog.debug("CORE", "Received incoming call");
        final String action = intent.getAction();

        if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action) || PhoneCallMock.isMockAction(action)) {
            // The same state change goes to the call log, which records the call once it ends.
            context.startService(new Intent(intent).setClass(context, CallTypeIdentificationService.class));
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            String nbr = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
            updatePhoneNumber(context, nbr);
            // The full number serves both as the blocklist key and as the value stored as the last
            // call.
            String hash = phoneNumber.getFullNumber();

            boolean callRinging = TelephonyManager.EXTRA_STATE_RINGING.equals(state);
            // A repeated RINGING broadcast for the number already stored skips blocking and
            // lookup, and only re-saves the number below.
            if (callRinging && !callStateStore.isLastCall(hash)) {
                SelvimexLog.debug("CORE", "IncomingCallBroadcastReceiver: onReceive() EXTRA_STATE_RINGING");

                if (blockChecker.isBlocked(hash)) {
                    blockChecker.hangUp();
                    callStateStore.saveLastCallHash(hash);

                    if (PhoneCallMock.isMockAction(action)) {
                        PhoneCallMock mockAction = new PhoneCallMock(nbr, false);
                        context.sendBroadcast(mockAction);
                    }

                    // Returning here skips the save or clear at the end; the number was saved just
                    // above, so later ringing broadcasts for it are not handled again.
                    return;
                } else {
                    startRingingLookup();
                }
            } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                SelvimexLog.debug("CORE", "IncomingCallBroadcastReceiver: onReceive() EXTRA_STATE_OFFHOOK");

                // A stored number exists only when an earlier ringing broadcast saved it and no
                // later broadcast cleared it, so the answered lookup runs only for a call that
                // rang first.
                if (callStateStore.hasLastCallHash()) {
                    startAnsweredLookup();
                }
            } else if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                SelvimexLog.debug("CORE", "IncomingCallBroadcastReceiver: onReceive() EXTRA_STATE_IDLE");
                startIdleLookup();
            }

            // Any state other than RINGING, including an unrecognised one, clears the stored
            // number.
            if (callRinging) {
                callStateStore.saveLastCallHash(hash);
            } else {
                callStateStore.clearLastCallHash();
            }
        }
    }

    private void updatePhoneNumber(final Context context, final String number) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        try {
            // A number that cannot be parsed with the device's telephony information is kept in
            // raw form instead, so the broadcast still proceeds.
            phoneNumber = new PhoneNumber(tm, number);
        } catch (PhoneNumberException | CountryCodeException e) {
            phoneNumber = PhoneNumber.fromRawNumber(number);
        }
    }

    private void startRingingLookup() {
        String tag = "com.selvimex.common.android.lookup.PhoneRinging";
        startLookupService(tag);
    }

    private void startAnsweredLookup() {
        String tag = "com.selvimex.common.android.lookup.CallAnswered";
        startLookupService(tag);
    }

    private void startIdleLookup() {
        String tag = "com.selvimex.common.android.lookup.PhoneStateIdle";
        startLookupService(tag);
    }

    private void startLookupService(final String serviceAction) {
        Intent service = new Intent(context, PhoneCallLookupService.class);
        // The action string becomes a boolean extra set to true, which tells the service which
        // phase to handle; the parsed number goes under a second key.
        service.putExtra(serviceAction, true);
        service.putExtra("com.selvimex.core.android.lookup.phone.PhoneNumber", phoneNumber);
        context.startService(service);
    }
}
