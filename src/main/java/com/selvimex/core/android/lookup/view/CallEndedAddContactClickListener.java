/*
 * Click listener that forwards to CallEndedActivity.addContact with the contact and host activity
 * captured at creation, plus the clicked view.
 */
package com.selvimex.core.android.lookup.view;

import android.app.Activity;
import android.view.View;

import com.selvimex.core.android.contact.model.Contact;

final class CallEndedAddContactClickListener implements View.OnClickListener {
	private final CallEndedActivity activity;
	private final Contact contact;
	/**
	 * The activity that addContact finishes after inserting the contact.
	 */
	private final Activity hostActivity;

	private CallEndedAddContactClickListener( CallEndedActivity activity, Contact contact,
			Activity hostActivity ) {
		this.activity = activity;
		this.contact = contact;
		this.hostActivity = hostActivity;
	}
	
	public static View.OnClickListener create( CallEndedActivity activity,
			Contact contact, Activity hostActivity ) {
		return new CallEndedAddContactClickListener( activity, contact, hostActivity );
	}
	
	@Override
	public void onClick( View v ) {
		activity.addContact( contact, hostActivity, v );
	}
}
