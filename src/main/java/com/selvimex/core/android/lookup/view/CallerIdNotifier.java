/*
 * Posts the caller-id status bar notification, always under id 1. show starts a runnable on the
 * handler that reposts the notification every 2500 ms, switching the ticker between the contact's
 * address line and name. cancel stops that loop, removes the notification and posts it once more
 * with the name as ticker. notifyContact builds the text from the stored lookup count and attaches
 * the contact as JSON for HandleNotificationClickService. The handler uses the looper of the
 * thread that builds this object.
 */
package com.selvimex.core.android.lookup.view;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.app.resources.ResourceIds;
import com.selvimex.core.android.contact.ContactJson;
import com.selvimex.core.android.contact.model.Contact;
import com.selvimex.core.android.lookup.service.HandleNotificationClickService;
import com.selvimex.core.android.lookup.settings.LookupSettings;

/**
 * This is a class that is responsible to show the caller id in the status bar.
 */
public class CallerIdNotifier {
	private Context context;
	private NotificationManager notificationManager;
	Handler handler;
	int alternateCount;
	Contact contact;
	private Notification notification;
	private LookupSettings settings;
	Runnable alternateRunnable = new Runnable() {
		@Override
		public void run() {
			// An even count shows the address line and an odd one the name: 0 gives the address, 1
			// the name, 2 the address again.
			String details = alternateCount % 2 != 0 ? contact.getName() : contact.getAddressFirstLine();
			alternateCount++;
			notifyContact( contact, details, 0 );
			// Schedules itself again, so the loop runs until removeCallbacks is called.
			handler.postDelayed( alternateRunnable, 2500 );
		}
	};

	public CallerIdNotifier( Context context ) {
		this.context = context;
		this.notificationManager = (NotificationManager) context.getSystemService( Context.NOTIFICATION_SERVICE );
		handler = new Handler();
		settings = new LookupSettings( context );
	}

	public void show( Contact contact ) {
		this.contact = contact;
		alternateCount = 0;
		// Clearing earlier posts first keeps repeated show calls from running two loops at once.
		handler.removeCallbacks(alternateRunnable);
		handler.post( alternateRunnable );

	}

	public void cancel() {
		// Does nothing unless show has set a contact that cancel has not yet cleared.
		if ( hasContact() ) {
			handler.removeCallbacks( alternateRunnable );
			notificationManager.cancel( 1 );
			notifyLookup( contact );
			contact = null;
		}
	}

	private boolean hasContact() {
		return contact != null;
	}

	public void notifyLookup( Contact contact ) {
		notifyContact( contact, contact.getName(), 0 );
	}

	public void notifySmsLookup( Contact contact ) {
		notifyContact( contact, String.format( context.getString( ResourceIds.sms_lookup_base_string ), contact.getName() ), 0 );
	}

	public void notifyContact( Contact contact, String metaData, int addFlags ) {
		int lookupCount = settings.getLookupCount();
		Intent intent = new Intent( context, HandleNotificationClickService.class );
		intent.putExtra( "com.selvimex.common.android.contact.model.Contact", ContactJson.toJson( contact ) );
		String title = contact.getName();
		String message;
		// A count of 1 shows the address, 2 shows the fixed "1 other" text, and any other value
		// formats count − 1; for example 5 gives 4, and 0 gives −1.
		if ( lookupCount == 1 ) {
			message = contact.getAddressFirstLine();
		} else if ( lookupCount == 2 ) {
			message = ( "" + context.getText( ResourceIds.and_1_other_call_looked_up ) );
		} else {
			message = ( "" + context.getText( ResourceIds.and_x_other_calls_looked_up ) );
			message = String.format( message, lookupCount - 1 );
		}
		postNotification( intent, title, message, metaData, ContactJson.getLauncherIconRes(), addFlags );
	}

	private void postNotification( Intent intent, String title, String message, String tickerText, int icon, int addedFlags ) {
		// FLAG_CANCEL_CURRENT replaces the earlier pending intent, so a click carries the latest
		// contact's JSON.
		PendingIntent contentIntent = PendingIntent.getService( context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT );
		// The builder stands in for Notification.setLatestEventInfo, which newer platforms lack.
		notification = new Notification.Builder( context ).setSmallIcon( icon ).setTicker( tickerText )
				.setWhen( System.currentTimeMillis() ).setContentTitle( title ).setContentText( message )
				.setContentIntent( contentIntent ).build();
		// Auto-cancel is always added, so tapping the notification removes it.
		notification.flags = addedFlags | Notification.FLAG_AUTO_CANCEL;
		// Reusing id 1 replaces the previous notification instead of stacking a new one.
		notificationManager.notify( 1, notification );
	}
}
