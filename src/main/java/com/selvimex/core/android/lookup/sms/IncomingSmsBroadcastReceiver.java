/*
 * Reacts to an incoming-SMS broadcast in two ways. It first hands a copy of the broadcast to
 * CallTypeIdentificationService. It then pulls the sender's number out of the message PDUs through
 * SmsUtilities and starts SmsLookupService with that number and a flag marking the lookup as
 * SMS-triggered. The context from onReceive is kept in a field because startLookupService reads
 * it, so it must be stored before the lookup starts. Failures while reading the number are logged
 * and end the broadcast without a lookup.
 */
package com.selvimex.core.android.lookup.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;

import com.selvimex.core.android.lookup.calllog.CallTypeIdentificationService;
import com.selvimex.core.android.lookup.phone.CountryCodeException;
import com.selvimex.core.android.lookup.phone.PhoneNumber;
import com.selvimex.core.android.lookup.phone.PhoneNumberException;
import com.selvimex.core.android.lookup.service.SmsLookupService;
import com.selvimex.core.android.util.StringHelper;
import com.selvimex.core.android.errors.StorageException;
import com.selvimex.core.android.util.logging.SelvimexLog;

public class IncomingSmsBroadcastReceiver extends BroadcastReceiver {

	private Context context;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any other action is ignored, and the action is matched without regard to case.
		if ( StringHelper.equalsIgnoreCase( "android.provider.Telephony.SMS_RECEIVED", intent.getAction()) ) {
			SelvimexLog.debug( "CORE_INCOMING_SMS_BROADCAST_RECEIVER", "Received SMS" );
			this.context = context;
			// The SMS also goes to the call log.
			context.startService( new Intent( intent ).setClass( context, CallTypeIdentificationService.class ) );
			try {
				// The call log service has already started at this point, so a bad or unreadable
				// message still reaches it even when this lookup fails.
				startLookupService( extractPhoneNumber( context, intent ) );
			} catch ( StorageException e ) {
				SelvimexLog.error( "CORE_INCOMING_SMS_BROADCAST_RECEIVER", e.getMessage() );
			} catch ( PhoneNumberException e ) {
				SelvimexLog.error( "CORE_INCOMING_SMS_BROADCAST_RECEIVER", e.getMessage() );
			} catch ( CountryCodeException e ) {
				SelvimexLog.error( "CORE_INCOMING_SMS_BROADCAST_RECEIVER", e.getMessage() );
			}
		}
	}

	/**
	 * Combines the two SmsUtilities helpers: decode the PDUs, pick the first sender that parses as
	 * a full number, then wrap it again as a PhoneNumber for the service.
	 */
	private PhoneNumber extractPhoneNumber( Context context, Intent intent ) throws CountryCodeException, PhoneNumberException, StorageException {
		SmsMessage[] msgs = SmsUtilities.getSmsMessages( intent );
		TelephonyManager tm = (TelephonyManager) context.getSystemService( Context.TELEPHONY_SERVICE );
		String phoneNumber = SmsUtilities.getOriginatingPhoneNumber( tm, msgs );
		return new PhoneNumber( tm, phoneNumber );
	}

	private void startLookupService( PhoneNumber phoneNumber ) {
		Intent intent = new Intent( context, SmsLookupService.class );
		// Marks the lookup as coming from a received SMS, as opposed to a call.
		intent.putExtra( "com.selvimex.common.android.lookup.ReceivedSMS", true );
		// The PhoneNumber object itself travels as an extra under this key, so the service must
		// read it back under the same name.
		intent.putExtra( "com.selvimex.core.android.lookup.phone.PhoneNumber", phoneNumber );
		context.startService( intent );
	}
}
