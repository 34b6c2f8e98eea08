package com.selvimex.core.android.lookup.intent;

import android.content.Intent;
import android.telephony.TelephonyManager;

/**
 * A fake phone-state broadcast: the same extras as a real one (state and incoming number) under an
 * action of the app's own, so a call can be simulated without the phone ringing.
 */
public class PhoneCallMock extends Intent {

    public static final String ACTION = "com.selvimex.core.android.lookup.intent.PhoneCallMock.PHONE_STATE";

    /**
     * @param number  the incoming number
     * @param ringing true for a ringing phone, false for the call having ended (idle)
     */
    public PhoneCallMock(String number, boolean ringing) {
        super(ACTION);
        putExtra(TelephonyManager.EXTRA_STATE,
                ringing ? TelephonyManager.EXTRA_STATE_RINGING : TelephonyManager.EXTRA_STATE_IDLE);
        putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
    }

    public static boolean isMockAction(String action) {
        return ACTION.equals(action);
    }
}
