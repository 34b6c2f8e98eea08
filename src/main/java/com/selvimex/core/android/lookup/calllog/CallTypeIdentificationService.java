package com.selvimex.core.android.lookup.calllog;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;

import com.selvimex.core.android.block.caller.CallBlocker;
import com.selvimex.core.android.lookup.intent.PhoneCallMock;
import com.selvimex.core.android.lookup.phone.PhoneNumber;
import com.selvimex.core.android.lookup.sms.SmsUtilities;
import com.selvimex.core.android.util.StringHelper;
import com.selvimex.core.android.errors.StorageException;
import com.selvimex.core.android.util.logging.SelvimexLog;

import java.util.Iterator;
import java.util.Vector;

/**
 * Turns phone-state and SMS intents into call log entries. Call states are collected until the
 * last one is IDLE. Then each RINGING state not followed by another RINGING is paired with the
 * next state and with a tracked ringing number.
 */
public class CallTypeIdentificationService extends Service
{

    /** Field containing history of incoming calls in any valid state */
    Vector<CallRecord> recentStates;
    
    /** Field containing phone numbers, added when in ringing state, in order they appear */
    Vector<PhoneNumber> ringingNumbers;

    @Override
    public void onCreate()
    {
        recentStates = new Vector<CallRecord>();
        ringingNumbers = new Vector<PhoneNumber>();
        SelvimexLog.debug("CORE_CALL_TYPE_IDENTIFICATION_SERVICE", "onCreate ");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId)
    {
        // The system redelivers a sticky service with a null intent. There is no new state, so the
        // service only stops if the last call has already ended.
        if (intent == null)
        {
            stopIfIdle();
        }
        else
        {
            //received SMS messages are turned into call log entries directly
            if (StringHelper.equalsIgnoreCase("android.provider.Telephony.SMS_RECEIVED", intent.getAction()))
            {
                try
                {
                    SmsMessage[] messages = SmsUtilities.getSmsMessages(intent);

                    broadcastCallLogEntries(SmsUtilities.createCallLogEntries((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE), messages));

                    // SMS needs no state tracking, so the service stops once the entries are sent,
                    // unless call states are still being tracked.
                    // If a StorageException occurs, the service is left running.
                    if (recentStates.isEmpty())
                    {
                        stopSelf();
                    }
                }
                catch (StorageException e)
                {
                    SelvimexLog.error("CORE_CALL_TYPE_IDENTIFICATION_SERVICE", e.getMessage());
                }
            }
            else
            {
                logIntentExtras(intent);
                String state = getCallState(intent);
                String phoneNumber = getPhoneNumber(intent);
                SelvimexLog.debug("CORE_CALL_TYPE_IDENTIFICATION_SERVICE", "state " + state + " phone number " + phoneNumber);
                // Every state is recorded. Only RINGING states that carry a number are added to
                // ringingNumbers, and the two lists are paired later.
                addCallState(new CallRecord(state));
                trackRingingNumber(state, phoneNumber);

                try
                {
                    //only emit call log entries if enough data is available.
                    CallLogEntry[] entries = buildCallLogEntries();

                    broadcastCallLogEntries(entries);
                }
                catch (CallLogException e)
                {
                    //not enough call states recorded yet, wait for the next state change
                }
            }

            stopIfIdle();
        }

        //keep the service running
        return Service.START_STICKY;
    }


    static void logIntentExtras(Intent intent)
    {
        String incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);
        String outgoingNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);

        SelvimexLog.debug(
                "CORE_CALL_TYPE_IDENTIFICATION_SERVICE",
                "onStartCommand " +
                        " action " + intent.getAction() +
                        " telephony extra state " + intent.getStringExtra(TelephonyManager.EXTRA_STATE) +
                        " incoming number " + incomingNumber +
                        " outgoing number " + outgoingNumber
        );
    }

    static String getCallState(Intent intent)
    {
        String action = intent.getAction();

        // For real and mock phone-state intents, the state comes from EXTRA_STATE. For any other
        // action, the action string itself serves as the state.
        return TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(action) || PhoneCallMock.isMockAction(action)
                ?
                intent.getStringExtra(TelephonyManager.EXTRA_STATE)
                :
                intent.getAction();
    }

    static String getPhoneNumber(Intent intent)
    {
        String incomingNumber = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);

        // The incoming-number extra wins. Otherwise the outgoing-number extra is used, which may
        // also be null.
        return (incomingNumber != null) ? incomingNumber : intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
    }

    void trackRingingNumber(String state, String phoneNumber)
    {
        // A number that fails to parse is dropped. ringingNumbers can then be shorter than the
        // count of RINGING states.
        if (phoneNumber != null && TelephonyManager.EXTRA_STATE_RINGING.equals(state))
        {
            try
            {
                ringingNumbers.add(new PhoneNumber((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE), phoneNumber));
            }
            catch (Exception e)
            {
                SelvimexLog.debug("CORE_CALL_TYPE_IDENTIFICATION_SERVICE", "Unable to add phone number " + phoneNumber + ": " + e.getMessage());
            }
        }
    }

    /**
     * Throws CallLogException until the last state is IDLE and every ringing number has an entry.
     * Example: states RINGING, OFFHOOK, IDLE with one ringing number give one INCOMING entry,
     * stamped with the OFFHOOK state's time.
     */
    CallLogEntry[] buildCallLogEntries() throws CallLogException
    {
        if (hasCompletedCall())
        {
            //each RINGING state is paired with the state that follows it, a repeated RINGING counting once;
            //the entries are filled from the end of the array
            int numEntries = ringingNumbers.size();

            // With no ringing numbers the loop is skipped and an empty array is returned. A call
            // that never rang therefore broadcasts nothing.
            CallLogEntry[] result = new CallLogEntry[ringingNumbers.size()];

            CallRecord last = null;

            Iterator<CallRecord> states = recentStates.iterator();

            // Stops once every ringing number has an entry. If the states run out first,
            // numEntries stays above 0 and the method throws.
            while (states.hasNext() && numEntries > 0)
            {
                CallRecord nextState = states.next();

                if (last != null && TelephonyManager.EXTRA_STATE_RINGING.equals(last.getNumber())
                        && !TelephonyManager.EXTRA_STATE_RINGING.equals(nextState.getNumber()))
                {
                    // OFFHOOK right after RINGING counts as answered. Any other following state
                    // counts as missed.
                    int type = TelephonyManager.EXTRA_STATE_OFFHOOK.equals(nextState.getNumber()) ? android.provider.CallLog.Calls.INCOMING_TYPE : android.provider.CallLog.Calls.MISSED_TYPE;

                    CallLogEntry entry = new CallLogEntry(type, nextState.getTimestamp(), ringingNumbers.get(ringingNumbers.size() - numEntries).getFullNumber());

                    result[--numEntries] = entry;
                }

                last = nextState;
            }

            if (numEntries == 0)
            {
                return result;
            }
        }

        throw new CallLogException();
    }

    boolean hasCompletedCall()
    {
        return recentStates.size() > 0 && TelephonyManager.EXTRA_STATE_IDLE.equals(recentStates.lastElement().getNumber());
    }

    void stopIfIdle()
    {
        if (hasCompletedCall())
        {
            stopSelf();
        }
    }

    void addCallState(CallRecord callRecord)
    {
        recentStates.add(callRecord);
    }

    void broadcastCallLogEntries(CallLogEntry[] entries)
    {
        for (CallLogEntry entry : entries)
        {
            SelvimexLog.debug("CORE_CALL_TYPE_IDENTIFICATION_SERVICE", "broadcasting intent " + entry.getPhoneNumber() + " type " + entry.getType() + " timestamp " + entry.getTimestamp());

            // Entries whose number is not possible are skipped silently.
            if (PhoneNumber.isPossibleNumber(entry.getPhoneNumber()))
            {
                Intent callIdentifiedIntent = new Intent("com.selvimex.core.android.lookup.calllog.CallLogService.CALL_IDENTIFIED");
                // setPackage limits delivery to receivers in this app.
                callIdentifiedIntent.setPackage(getPackageName());

                Bundle callDataBundle = new Bundle();
                // The block flag is looked up per entry before the bundle is written, so receivers
                // get the current state.
                entry.setBlocked(isBlocked(entry));
                entry.saveToBundle(callDataBundle);
                callIdentifiedIntent.putExtras(callDataBundle);

                sendBroadcast(callIdentifiedIntent);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started service only; binding is not supported.
        return null;
    }

    private boolean isBlocked(CallLogEntry entry)
    {
    	return new CallBlocker(getApplicationContext()).hasBlockedNumber(entry.getPhoneNumber());
    }
}
