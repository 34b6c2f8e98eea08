package com.selvimex.core.android.contact;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.selvimex.core.android.util.logging.SelvimexLog;

/**
 * Public application interface for checking if contacts are contained in
 * the local Contact repository.
 */
public class ContactLookup {


    private static String logTag = "CORE_CONTACT_HANDLER";

    private Context context;

    public ContactLookup(Context context) {
        this.context = context;
    }


    /**
     * Returns true if the supplied caller exists in the contacts book or
     * false if the caller is unknown to the contacts book of the Android device.
     *
     * @param phoneNumber
     *            the phone number of the caller.
     * @return true if the caller is contained in the contact repository,
     *         otherwise false.
     */
    public boolean hasContact(String phoneNumber) {
        SelvimexLog.debug(logTag, "ContactHandler: hasContact()");
        Uri queryUri = null;
        // Bail out as early as possible if:
        // - The phone number is null.
        // - The phone number is too short to be a part of an official
        // phone number.
        if (phoneNumber == null || phoneNumber.length() < 3) {
            return false;
        }

        // Construct a phone number specific Contact query Uri.
        queryUri = Uri.withAppendedPath(ContactsContract.PhoneLookup.CONTENT_FILTER_URI, Uri.encode(phoneNumber));

        SelvimexLog.debug(logTag, "ContactHandler: hasContact() start.. ");

        // List of contact fields we are interested in.
        String resultFields[] = { ContactsContract.PhoneLookup.DISPLAY_NAME, ContactsContract.PhoneLookup.NUMBER };

        // The query may return null, e.g. when the provider is unavailable. That counts as no
        // contact.
        Cursor cursor = context.getContentResolver().query(queryUri, resultFields, null, null, null);

        boolean hasContact = hasFirstRow(cursor);

        // Close cursor.
        if (cursor != null) {
            cursor.close();
        }

        return hasContact;
    }

    /**
     *
     * Returns true if the given cursor contains a row, otherwise false.
     *
     * @param cursor
     *            a Cursor to test.
     * @return true if the given cursor contains a row, otherwise false.
     */
    private boolean hasFirstRow(Cursor cursor) {
        if (cursor == null) {
            return false;
        } else {

            // moveToFirst returns false for an empty cursor, so no match gives false.
            return cursor.moveToFirst();
        }
    }

}
