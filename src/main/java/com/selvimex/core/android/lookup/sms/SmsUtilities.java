/*
 * Static helpers that turn an SMS_RECEIVED intent into SmsMessage objects and derive the sender
 * number, the timestamp and a single call log entry from them. getSmsMessages checks the intent
 * and its "pdus" extra and throws StorageException on any gap. The other helpers scan the decoded
 * array and take the first message with a usable value. createCallLogEntries puts the number and
 * timestamp together into a one-element array.
 */
package com.selvimex.core.android.lookup.sms;

import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;

import com.selvimex.core.android.lookup.calllog.CallLogEntry;
import com.selvimex.core.android.lookup.phone.CountryCodeException;
import com.selvimex.core.android.lookup.phone.PhoneNumber;
import com.selvimex.core.android.lookup.phone.PhoneNumberException;
import com.selvimex.core.android.util.FloatUtils;
import com.selvimex.core.android.util.StringHelper;
import com.selvimex.core.android.errors.StorageException;
import com.selvimex.core.android.util.logging.SelvimexLog;

public class SmsUtilities {

	/**
	 * Throws StorageException for a null intent, an empty extras bundle, a missing or empty
	 * "pdus" array, or a PDU that cannot be read. Otherwise it returns one message per PDU, in PDU
	 * order.
	 */
	public static SmsMessage[] getSmsMessages( Intent intent ) throws StorageException {
		if (intent == null) {
			throw new StorageException("SMS intent is null.");
		}
		Bundle smsExtras = intent.getExtras();
		if (smsExtras.isEmpty() ) {
			throw new StorageException("The SMS intent contains empty bundle.");
		}
		// "pdus" is the platform's extra holding one byte array per message part.
		Object[] pdus = (Object[]) smsExtras.get("pdus");
		if (pdus!=null && pdus.length > 0){
			SmsMessage[] msgs = new SmsMessage[pdus.length];
			SelvimexLog.debug( "CORE_SMS_UTILITIES", "pdus length : " + pdus.length );
			for ( int i=0; i < msgs.length; i++ ){
				msgs[ i ] = SmsMessage.createFromPdu( (byte[])pdus[i] );
				// A PDU that decodes to null fails the whole call, so callers never get a partial
				// array.
				if ( msgs[ i ] == null ) {
					throw new StorageException("An SMS pdu in the Intent cannot be read.");
				}
				SelvimexLog.debug( "CORE_SMS_UTILITIES", "SMS Phone No : " + msgs[ i ].getOriginatingAddress() );
				SelvimexLog.debug( "CORE_SMS_UTILITIES", "SMS Time : " + msgs[ i ].getTimestampMillis() );
			}	
			return msgs;	
		}else{
			throw new StorageException("SMS pdus in the Intent are Empty!");
		}
	}

	/**
	 * Returns the full form of the first non-blank sender address that PhoneNumber accepts;
	 * addresses that fail to parse are skipped, so for senders [blank, unparseable, valid] the
	 * third wins, and null comes back when none qualify or the array is empty.
	 */
	public static String getOriginatingPhoneNumber( TelephonyManager tm, SmsMessage[] msgs ) {
		String result = null;
		for ( SmsMessage msg: msgs ) {
			if ( !StringHelper.isBlank( msg.getOriginatingAddress() ) ) {
				try {
					result = new PhoneNumber( tm, msg.getOriginatingAddress() ).getFullNumber();
					break;
				} catch ( PhoneNumberException e ) {
				} catch ( CountryCodeException e ) {
				}
			}
		}
		return result;
	}
	
	/**
	 * Returns the first non-zero timestamp, for example [0, 5000] gives 5000; an empty array or
	 * all-zero timestamps give 0.
	 */
	public static long getTimestamp( SmsMessage[] msgs ){
		long result = 0l;
		for ( SmsMessage msg: msgs ) {
			result = msg.getTimestampMillis();
			if(!FloatUtils.isZero( result ) ){
				break;
			}
		}
		return result;		
	}
	
	public static CallLogEntry[] createCallLogEntries( TelephonyManager tm, SmsMessage[] msgs ){
		// The number may be null here when no sender parsed, and 100 is passed as the entry's
		// first argument.
		return new CallLogEntry[]{ new CallLogEntry( 100, getTimestamp( msgs ) , getOriginatingPhoneNumber( tm, msgs ) )};
	}
	
}
