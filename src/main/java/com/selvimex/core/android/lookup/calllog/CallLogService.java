/*
 * Saves one call log entry per intent: the extras are decoded with CallLogEntry.fromBundle and
 * inserted into the app's call log provider. CallLogBroadcastReceiver forwards intents here, and
 * IntentService handles them one at a time off the main thread.
 */
package com.selvimex.core.android.lookup.calllog;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import com.selvimex.core.android.lookup.calllog.database.CallLogDatabaseContentProvider;
import com.selvimex.core.android.util.logging.SelvimexLog;

public class CallLogService extends IntentService
{
	public CallLogService()
	{
		super("CallLogService");
	}

	@Override
	public void onCreate()
	{
		super.onCreate();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		CallLogEntry entry = CallLogEntry.fromBundle(intent.getExtras());

		SelvimexLog.debug("CORE_CALL_LOG_SERVICE", "Saving number " + entry.getPhoneNumber() + " type " + entry.getType() + " timestamp " + entry.getTimestamp());

		saveCallLogEntry(entry);
	}

	private void saveCallLogEntry(CallLogEntry entry)
	{
		getContentResolver().insert(Uri.parse(CallLogDatabaseContentProvider.getCallLogUri(this)), entry.toContentValues());
	}

}
