/*
 * Builds an ACTION_INSERT intent for the device contacts app, copies a Contact's name, default
 * phone number, both address lines and up to three e-mail addresses into its extras, and opens the
 * new-contact screen with those fields filled in. The contact's phone number type also sets the
 * phone type extra and, for work numbers, the postal type.
 */
package com.selvimex.core.android.contact;

import android.content.Intent;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredPostal;
import android.provider.ContactsContract.Contacts;
import android.provider.ContactsContract.Intents;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.contact.model.Contact;
import com.selvimex.core.android.contact.model.Email;

/**
 * Interface for adding a caller to the contacts book of the Android
 * device.
 */
public class ContactInserter {


	/**
	 * Takes an Contact object and launches the Android contact add activity
	 * with the information from the Contact object prepopulated in the form
	 * fields.
	 */
	public void insertContact (Contact contact) {
		Intent newContact = new Intent(Intent.ACTION_INSERT);
		// The contacts content type sends the insert to the activity that creates a new contact.
		newContact.setType(Contacts.CONTENT_TYPE);

		// Insert as many information as possible.
		newContact.putExtra(Intents.Insert.NAME, contact.getName());
		newContact.putExtra(Intents.Insert.PHONE, contact.getDefaultPhoneNumber());

		// Both address lines go into the single postal extra, with a newline between them. For
		// example, "Main St 1" and "1234 Town" become "Main St 1\n1234 Town".
		String postalCode = contact.getAddressFirstLine() + "\n" + contact.getAddressSecondLine();
		newContact.putExtra(Intents.Insert.POSTAL, postalCode);

		// Handle first three e-mail addresses.
		Email[] emailArray = contact.getEmail();
		if (emailArray != null) {
			for (int i = 0; i < emailArray.length; i++) {
				Email email = emailArray[i];
				// Only indexes 0 to 2 have a case, so a fourth or later address is skipped. A type
				// extra is set only for "work", so other types keep the contacts app default.
				switch (i) {
				case 0 :
					newContact.putExtra(Intents.Insert.EMAIL, email.getAddress());
					if(email.getType().equals("work")) {
						newContact.putExtra(Intents.Insert.EMAIL_TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK);
					}
					break;
				case 1 :
					newContact.putExtra(Intents.Insert.SECONDARY_EMAIL, email.getAddress());
					if(email.getType().equals("work")) {
						newContact.putExtra(Intents.Insert.SECONDARY_EMAIL_TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK);
					}
					break;
				case 2 :
					newContact.putExtra(Intents.Insert.TERTIARY_EMAIL, email.getAddress());
					if(email.getType().equals("work")) {
						newContact.putExtra(Intents.Insert.TERTIARY_EMAIL_TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK);
					}
					break;
				}
			}
		}

		int phoneNumberType = contact.getPhoneNumberType();
		if (Phone.TYPE_WORK == phoneNumberType) {
			newContact.putExtra(Intents.Insert.POSTAL_TYPE, StructuredPostal.TYPE_WORK);
		}

		newContact.putExtra(Intents.Insert.PHONE_TYPE, phoneNumberType);

		// Needed by startActivity when the calling context is not an Activity, as with an
		// application context.
		newContact.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		CoreApplication.getAppContext().startActivity(newContact);
	}
}
