/*
 * Phases of incoming and outgoing calls, plus idle and an incoming SMS.
 */
package com.selvimex.core.android.lookup;

public enum CallState {
    IDLE,
    INCOMING_RINGING,
    INCOMING_IN_CALL,
    INCOMING_HANGUP,
    OUTGOING_RINGING,
    OUTGOING_IN_CALL,
    OUTGOING_HANGUP,
    INCOMING_SMS
}
