/*
 * Tracks call sessions keyed by phone number and answers whether any call is ringing or connected.
 * Sessions enter through addSession, move from ringing to in call only through
 * advanceRingingSessions, and are all dropped by clearSessions. Separately, getLastCallOutcome
 * reads the newest call-log entry to tell whether the last outgoing call connected.
 */
package com.selvimex.core.android.lookup;

import android.content.Context;
import android.database.Cursor;
import android.provider.CallLog;

import java.util.Collection;
import java.util.HashMap;

public class CallTracker {

    /**
     * One session per number; the key is the same string stored inside the session.
     */
    private HashMap<String, CallSession> callSessions;

    public CallTracker() {
        this.callSessions = new HashMap<>();
    }

    public void addSession(final String phoneNumber, final CallState state) {
        CallSession session = new CallSession(phoneNumber);
        session.setState(state);
        // Adding a number that is already present replaces its session, so the count stays at one
        // per distinct number.
        callSessions.put(phoneNumber, session);
    }

    public int getSessionCount() {
        return callSessions.keySet().size();
    }

    public void clearSessions() {
        callSessions.clear();
    }

    /**
     * Each ringing session keeps its direction: INCOMING_RINGING becomes INCOMING_IN_CALL and
     * OUTGOING_RINGING becomes OUTGOING_IN_CALL, while sessions in other states are left as they
     * are.
     */
    public void advanceRingingSessions() {
        Collection<CallSession> values = callSessions.values();
        for (CallSession sessionInfo : values) {
            if (sessionInfo.isRinging()) {
                if (CallState.INCOMING_RINGING.equals(sessionInfo.getState())) {
                    sessionInfo.setState(CallState.INCOMING_IN_CALL);
                } else if (CallState.OUTGOING_RINGING.equals(sessionInfo.getState())){
                    sessionInfo.setState(CallState.OUTGOING_IN_CALL);
                }
            }
        }
    }

    public boolean isRingingFor(final String phoneNumber) {
        final CallSession sessionInfo = callSessions.get(phoneNumber);
        // An unknown number gives false, and so does outgoing ringing, since only the incoming
        // ringing state counts.
        return (sessionInfo != null) && CallState.INCOMING_RINGING.equals(sessionInfo.getState());
    }

    public boolean hasInCallSession() {
        Collection<CallSession> values = callSessions.values();
        for (CallSession sessionInfo : values) {
            if (sessionInfo.isInCall()) {
                return true;
            }
        }
        return false;
    }

    public boolean hasActiveCall() {
        Collection<CallSession> values = callSessions.values();
        for (CallSession sessionInfo : values) {
            // Outgoing sessions never count here; only an incoming call that is ringing or already
            // answered does.
            if (sessionInfo.isIncomingRinging() || sessionInfo.isIncomingInCall()) {
                return true;
            }
        }
        return false;
    }

    public OutgoingCallOutcome getLastCallOutcome(final Context ctx) {

        OutgoingCallOutcome result = OutgoingCallOutcome.OTHER;

        String[] projection = new String[]{ CallLog.Calls.DURATION, CallLog.Calls.TYPE};

        // Only the most recent call log entry is inspected
        Cursor callCursor = ctx.getContentResolver().query(CallLog.Calls.CONTENT_URI, projection,
                null, null, CallLog.Calls.DATE + " DESC LIMIT 1");

        if (callCursor != null && callCursor.moveToFirst()){
            long callDuration= callCursor.getLong(callCursor.getColumnIndex(CallLog.Calls.DURATION));
            int callType= callCursor.getInt(callCursor.getColumnIndex(CallLog.Calls.TYPE));
            // Example: a newest entry that is outgoing with duration 0 gives OUT_NOT_CONNECTED,
            // and outgoing with duration 42 gives OUT_CONNECTED; any other call type, an empty log
            // or a null cursor leaves OTHER.
            if ((callDuration == 0) && (callType == CallLog.Calls.OUTGOING_TYPE)) {
                result = OutgoingCallOutcome.OUT_NOT_CONNECTED;
            } else if ((callDuration != 0) && (callType == CallLog.Calls.OUTGOING_TYPE)) {
                result = OutgoingCallOutcome.OUT_CONNECTED;
            }
        }

        if (callCursor != null) {
            callCursor.close();
        }

        return result;
    }
}
