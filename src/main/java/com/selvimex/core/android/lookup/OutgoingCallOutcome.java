/*
 * Result of reading the newest call-log entry: outgoing connected, outgoing not connected, or
 * other.
 */
package com.selvimex.core.android.lookup;

public enum OutgoingCallOutcome {
    OUT_CONNECTED,
    OUT_NOT_CONNECTED,
    OTHER
}
