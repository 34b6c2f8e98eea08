/*
 * Copies the device's system call log into the app's own call log store and records its progress
 * in an import-status table so that later starts skip the work. onHandleIntent asks ImportStatus
 * whether an import is due, writes status 2 before importing and status 4 after, then announces
 * completion with a local broadcast. recordImportStatus deletes the table's rows before each
 * insert, so only the latest status written here remains. Intents are handled one after another by
 * the IntentService base.
 */
package com.selvimex.core.android.lookup.calllog;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CallLog;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;

import com.selvimex.core.android.lookup.calllog.database.CallLogDatabaseContentProvider;
import com.selvimex.core.android.lookup.phone.PhoneNumber;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.shared.object.intentservice.SharedObjectIntentService;

public class CallLogImportService extends SharedObjectIntentService<CallLogImportService>
{
	public CallLogImportService()
	{
		super("CallLogImportService");
	}

	/**
	 * A convenience method for imports
	 */
	public static void startImport(Context context)
	{
		// Sends an intent with no action or extras; the service itself decides whether to import,
		// so repeated calls do nothing once status 4 is stored.
		Intent importIntent = new Intent();

		importIntent.setClass(context, CallLogImportService.class);
		context.startService(importIntent);
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		markReady();
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	/* (non-Javadoc)
	 * @see android.app.IntentService#onHandleIntent(android.content.Intent)
	 */
	@Override
	protected void onHandleIntent(Intent intent)
	{
		ImportStatus status = getImportStatus();

		//status 2: import running, status 4: import complete
		if (status.needsImport() && recordImportStatus(2))
		{
			// Reached only when writing status 2 succeeded; if that write throws, the import is
			// skipped rather than run without a record.
			importCallLog();

			// The outcome of recording status 4 is ignored, so the completion broadcast goes out
			// even if that write fails.
			recordImportStatus(4);

			sendImportCompleteBroadcast();
		}
	}

	/**
	 * Imports call log data from android database into the app's call log storage
	 */
	private void importCallLog()
	{
		// Rows come oldest first, and only number, type and date are read, so imported entries
		// have no name, directory id or app code, and their blocked status is 0.
		String[] projection = new String[]{CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DATE};
		Cursor callLog = getContentResolver().query(CallLog.Calls.CONTENT_URI, projection, null, null, CallLog.Calls.DATE + " ASC");

		if (callLog != null)
		{
			// On an empty cursor isAfterLast is true at once, so the loop body never runs and
			// nothing is inserted.
			callLog.moveToFirst();

			while (!callLog.isAfterLast())
			{
				int type = callLog.getInt(callLog.getColumnIndex(CallLog.Calls.TYPE));

				//do not import outgoing calls
				if (type == CallLog.Calls.OUTGOING_TYPE)
				{
					callLog.moveToNext();
					continue;
				}

				String number = callLog.getString(callLog.getColumnIndex(CallLog.Calls.NUMBER));

				// Each row is inserted on its own; a row whose number cannot become a PhoneNumber,
				// or whose insert throws, is logged and skipped without ending the import.
				try
				{
					PhoneNumber phoneNumber = new PhoneNumber((TelephonyManager) getSystemService(TELEPHONY_SERVICE), number);
					long timestamp = callLog.getLong(callLog.getColumnIndex(CallLog.Calls.DATE));

					CallLogEntry callLogEntry = new CallLogEntry();
					callLogEntry.setPhoneNumber(phoneNumber.getFullNumber());
					callLogEntry.setTimestamp(timestamp);
					callLogEntry.setType(type);

					getContentResolver().insert(Uri.parse(CallLogDatabaseContentProvider.getCallLogUri(this)), callLogEntry.toContentValues());
				}
				catch (Exception e)
				{
					SelvimexLog.debug("CORE", "Unable to import phone number " + number + ": " + e.getMessage());
				}

				callLog.moveToNext();
			}

			callLog.close();
		}
	}

	/**
	 * Any failure while querying or reading is treated as status 0, meaning an import is needed;
	 * an empty status table reaches the same result through ImportStatus.fromCursor.
	 */
	public ImportStatus getImportStatus()
	{
		ImportStatus importStatus;

		Cursor statusCursor = null;
		try
		{
			statusCursor = getContentResolver().query(Uri.parse(CallLogDatabaseContentProvider.getImportStatusUri(this)), null, null, null, null);

			importStatus = ImportStatus.fromCursor(statusCursor);
		}
		catch (Exception e)
		{
			SelvimexLog.error("CORE_CALL_LOG_IMPORT_SERVICE", "getCallLogImportStatus: " + e.getMessage());

			importStatus = new ImportStatus();
			importStatus.setStatus(0);
		}

		if (statusCursor != null)
		{
			statusCursor.close();
		}

		return importStatus;

	}

	public boolean isImportRequired()
	{
		return getImportStatus().needsImport();
	}

	private void sendImportCompleteBroadcast()
	{
		Intent importCompleteIntent = new Intent();
		importCompleteIntent.setAction("com.selvimex.core.android.lookup.calllog.IMPORT_COMPLETE_BROADCAST_ACTION");

		LocalBroadcastManager.getInstance(this).sendBroadcast(importCompleteIntent);
	}

	/**
	 * Returns true only if both the delete and the insert finish without throwing; the DATE
	 * written here is what ImportStatus measures the one-hour retry against.
	 */
	private boolean recordImportStatus(int state)
	{
		boolean result = false;
		ContentValues values = new ContentValues();
		values.put("IMPORT_STATUS", state);
		values.put("DATE", System.currentTimeMillis());
		try
		{
			clearImportStatus();
			getContentResolver().insert(Uri.parse(CallLogDatabaseContentProvider.getImportStatusUri(this)), values);
			result = true;
		}
		catch (Exception e) {}
		return result;
	}

	private void clearImportStatus()
	{
		getContentResolver().delete(Uri.parse(CallLogDatabaseContentProvider.getImportStatusUri(this)), null, null);
	}
}
