/*
 * Looks up the sender number of a received SMS and posts a notification with the result. Intents
 * flagged as a received SMS queue the number through the base class. doNextLookup pops requests
 * one at a time and skips numbers with a missing or unsupported country, and lookupComplete calls
 * it again after each result. When it cannot start a lookup it stops the service, so a call with
 * an empty queue ends the service.
 */
package com.selvimex.core.android.lookup.service;

import android.content.Intent;

import com.selvimex.core.android.contact.model.Contact;
import com.selvimex.core.android.lookup.LookupRequest;
import com.selvimex.core.android.lookup.LookupType;
import com.selvimex.core.android.lookup.PhoneNumberLookup;
import com.selvimex.core.android.lookup.SupportedCountries;
import com.selvimex.core.android.lookup.UnsupportedCountryException;
import com.selvimex.core.android.lookup.phone.CountryCodeException;
import com.selvimex.core.android.lookup.phone.PhoneNumber;
import com.selvimex.core.android.util.logging.SelvimexLog;

public class SmsLookupService extends LookupService
{

    @Override
    protected void doNextLookup()
    {
        // This is also where the service ends after the last lookupComplete, once the stack is
        // empty.
        if (pendingLookups.isEmpty() || lookupRequest == null || lookupRequest.isLookupInProgress()) {
            stopSelf();
            return;
        }

        LookupRequest request = pendingLookups.pop();
        PhoneNumber phoneNumber = request.getPhoneNumber();
        try {
            // A failure here drops the popped request and recurses; for example, three unsupported
            // numbers in a row take three nested calls before the stack is empty and the service
            // stops.
            SupportedCountries.requireSupportedCountry(phoneNumber.getCountryIso());
            Contact contactStub = new Contact();
            contactStub.setDefaultPhoneNumber(request.getPhoneNumber().getFullNumber());
            lookupRequest.startLookup(contactStub, phoneNumber, this);
        } catch (CountryCodeException e) {
            doNextLookup();
        } catch (UnsupportedCountryException e) {
            // We don't support the country sent. Ignore the number and try the next one, make
            // the service stop directly if it's the last.
            doNextLookup();
        }
    }

    @Override
    protected void handleSuccessfulLookup(PhoneNumberLookup lookupRequest)
    {
        // Each success raises the shared lookup count that HandleNotificationClickService reads.
        stateStore.incrementLookupCount();
        notifier.notifySmsLookup(lookupRequest.getContact());
    }

    /**
     * Nothing to undo here; lookupComplete still moves on to the next request.
     */
    @Override
    protected void handleFailedLookup(PhoneNumberLookup lookupRequest)
    {
    }

    @Override
    protected void handleIntent(Intent intent)
    {
        // Only intents that carry this flag start a lookup.
        if (intent.getBooleanExtra("com.selvimex.common.android.lookup.ReceivedSMS", false)) {
            SelvimexLog.debug("CORE_LOOKUP_SERVICE",
                    "onStartCommand() com.selvimex.common.android.lookup.ReceivedSMS");
            PhoneNumber phoneNumber = getPhoneNumber(intent);
            lookupNumber(phoneNumber, LookupType.SMS);
            SelvimexLog.debug("CORE_LOOKUP_SERVICE",
                    "SMS lookup with phone number: " + phoneNumber.getFullNumber());
        }
    }

    @Override
    protected boolean isLookupAllowed()
    {
        // Requires both the general checks and the SMS lookup setting.
        return super.isLookupAllowed() && stateStore.isSmsLookupActive();
    }
}
