/*
 * Holds the stored import status and decides from it whether the call log import should run.
 * Status 0, meaning nothing recorded, always runs it. Status 2, meaning an import was started,
 * runs it again only once its date is over an hour old. Any other status, such as 4 for complete,
 * does not run it.
 */
package com.selvimex.core.android.lookup.calllog;

import android.database.Cursor;
import android.database.CursorIndexOutOfBoundsException;
import android.database.sqlite.SQLiteException;

public class ImportStatus
{
	private int status;

	public int getStatus()
	{
		return status;
	}

	public void setStatus(int status)
	{
		this.status = status;
	}

	private long date;

	public void setDate(long date)
	{
		this.date = date;
	}

	public boolean needsImport()
	{
		return needsImportFor(status, date);
	}

	public static boolean needsImportFor(int status, long date)
	{
		boolean importRequired = false;

		switch (status)
		{
			//no import recorded
			case 0:
				importRequired = true;
				break;
			//previous import never completed
			case 2:
				importRequired = isOlderThanHour(System.currentTimeMillis(), date);
				break;
		}

		return importRequired;
	}

	static boolean isOlderThanHour(long currentTime, long date)
	{
		// For example, now=10,000,000 and date=6,000,000 give 10,000,000-3,600,000=6,400,000,
		// which is greater, so true; a date exactly one hour old gives false.
		return currentTime - 3600000L > date;
	}

	public static ImportStatus fromCursor(Cursor cursor)
	{
		ImportStatus importStatus = new ImportStatus();

		try
		{
			// With no row, the reads throw CursorIndexOutOfBoundsException and the status falls
			// back to 0, so an empty status table means an import is needed.
			cursor.moveToFirst();
			importStatus.setStatus(cursor.getInt(cursor.getColumnIndex("IMPORT_STATUS")));
			importStatus.setDate(cursor.getLong(cursor.getColumnIndex("DATE")));
		}
		catch (SQLiteException | CursorIndexOutOfBoundsException e)
		{
			importStatus.setStatus(0);
		}
		return importStatus;
	}
}
