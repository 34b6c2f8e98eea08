/*
 * Holds a phone number and its current call state, and classifies that state as ringing or in
 * call, in either direction or for incoming calls only.
 */
package com.selvimex.core.android.lookup;

public class CallSession {

    private String phoneNumber;
    private CallState state;

    public CallSession(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public CallState getState() {
        return state;
    }

    /**
     * The predicates below call equals on this value, so a state must be set before any of them is
     * used.
     */
    public void setState(final CallState state) {
        this.state = state;
    }

    public boolean isRinging() {
        return state.equals(CallState.INCOMING_RINGING)
                || state.equals(CallState.OUTGOING_RINGING);
    }

    public boolean isIncomingRinging() {
        return state.equals(CallState.INCOMING_RINGING);
    }

    public boolean isInCall() {
        return state.equals(CallState.INCOMING_IN_CALL)
                || state.equals(CallState.OUTGOING_IN_CALL);
    }

    public boolean isIncomingInCall() {
        return state.equals(CallState.INCOMING_IN_CALL);
    }
}
