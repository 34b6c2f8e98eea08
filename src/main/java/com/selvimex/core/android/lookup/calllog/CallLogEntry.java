/*
 * Holds one call log record and converts it between three forms: Bundle extras passed between
 * components, a Cursor row read from the app's call log store, and ContentValues written back to
 * that store. The Bundle pair of methods and the Cursor/ContentValues pair each use their own key
 * set. A field added to the class must therefore be added to both methods of a pair to survive a
 * round trip. The phone number is stored in the row's "_id" column.
 */
package com.selvimex.core.android.lookup.calllog;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Bundle;

public class CallLogEntry
{
	/**
	 * Call type in CallLog.Calls terms; the import service copies the system call log's TYPE value
	 * here.
	 */
	private int type;

	private String name;

	private long timestamp;

	private String phoneNumber;

	private String directoryId;

	private String apiIndex;

	private String appCode;
	
	/**
	 * 1 means blocked and any other value means not blocked; isBlocked tests exactly for 1, and
	 * setBlocked only ever writes 0 or 1.
	 */
	private int blockedStatus;
	
	/**
	 * Leaves every field at its default, 0 or null; fromBundle and fromCursor start from this and
	 * fill the fields through the setters.
	 */
	public CallLogEntry()
	{
	}

	/**
	 * Instantiates a call log entry.
	 *
	 * @param type     call type, e.g. {@link android.provider.CallLog.Calls#MISSED_TYPE}
	 * @param phoneNumber phone number of caller
	 * @param timestamp long value representing time call was incoming
	 */
	public CallLogEntry(int type, long timestamp, String phoneNumber)
	{
		this(type, timestamp, phoneNumber, null);
	}

	/**
	 * directoryId, apiIndex and appCode stay null and the blocked status stays 0 until set
	 * separately.
	 */
	public CallLogEntry(int type, long timestamp, String phoneNumber, String name)
	{
		this.type = type;
		this.timestamp = timestamp;
		this.phoneNumber = phoneNumber;
		this.name = name;
	}

	public int getType()
	{
		return type;
	}

	public void setType(int type)
	{
		this.type = type;
	}

	public long getTimestamp()
	{
		return timestamp;
	}

	public void setTimestamp(long timestamp)
	{
		this.timestamp = timestamp;
	}

	public String getPhoneNumber()
	{
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber)
	{
		this.phoneNumber = phoneNumber;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getDirectoryId()
	{
		return directoryId;
	}

	public void setDirectoryId(String directoryId)
	{
		this.directoryId = directoryId;
	}

	public String getApiIndex()
	{
		return apiIndex;
	}

	public void setApiIndex(String apiIndex)
	{
		this.apiIndex = apiIndex;
	}

	public String getAppCode()
	{
		return appCode;
	}

	public void setAppCode(String appCode)
	{
		this.appCode = appCode;
	}
	
	public boolean isBlocked()
	{
		return blockedStatus == 1;
	}
	
	public int getBlockedStatus()
	{
		return blockedStatus;
	}
	
	public void setBlockedStatus(int blockedStatus)
	{
		this.blockedStatus = blockedStatus;
	}
	
	public void setBlocked(boolean blocked)
	{
		this.blockedStatus = blocked?1:0;
	}

	/**
	 * Writes all eight fields under fully qualified keys that fromBundle reads back, so a key
	 * renamed in one method must be renamed in the other.
	 */
	public void saveToBundle(Bundle bundle)
	{
		bundle.putLong("com.selvimex.core.android.lookup.calllog.CallTIMESTAMP", getTimestamp());
		bundle.putString("com.selvimex.core.android.lookup.calllog.CallPHONE_NUMBER", getPhoneNumber());
		bundle.putInt("com.selvimex.core.android.lookup.calllog.CallTYPE", getType());
		bundle.putString("com.selvimex.core.android.lookup.calllog.CallNAME", getName());
		bundle.putString("com.selvimex.core.android.lookup.calllog.CallSELVIMEX_ID", getDirectoryId());
		bundle.putString("com.selvimex.core.android.lookup.calllog.CallAPI_INDEX", getApiIndex());
		bundle.putString("com.selvimex.core.android.lookup.calllog.CallAPP_CODE", getAppCode());
		bundle.putInt("com.selvimex.core.android.lookup.calllog.CallIS_BLOCKED", getBlockedStatus());
	}

	/**
	 * Absent keys read back as 0 for numbers and null for strings, so a Bundle missing some extras
	 * yields a partly empty entry rather than an error.
	 */
	public static CallLogEntry fromBundle(Bundle bundle)
	{
		CallLogEntry entry = new CallLogEntry();

		entry.setTimestamp(bundle.getLong("com.selvimex.core.android.lookup.calllog.CallTIMESTAMP"));
		entry.setPhoneNumber(bundle.getString("com.selvimex.core.android.lookup.calllog.CallPHONE_NUMBER"));
		entry.setType(bundle.getInt("com.selvimex.core.android.lookup.calllog.CallTYPE"));
		entry.setName(bundle.getString("com.selvimex.core.android.lookup.calllog.CallNAME"));
		entry.setDirectoryId(bundle.getString("com.selvimex.core.android.lookup.calllog.CallSELVIMEX_ID"));
		entry.setApiIndex(bundle.getString("com.selvimex.core.android.lookup.calllog.CallAPI_INDEX"));
		entry.setAppCode(bundle.getString("com.selvimex.core.android.lookup.calllog.CallAPP_CODE"));
		entry.setBlockedStatus(bundle.getInt("com.selvimex.core.android.lookup.calllog.CallIS_BLOCKED"));

		return entry;
	}

	/**
	 * Reads the row the cursor is already positioned on, so the caller must move the cursor first,
	 * and the query must include every column named here.
	 */
	public static CallLogEntry fromCursor(Cursor c)
	{
		CallLogEntry entry = new CallLogEntry();

		entry.setPhoneNumber(c.getString(c.getColumnIndex("_id")));
		entry.setTimestamp(c.getLong(c.getColumnIndex("DATE")));
		entry.setType(c.getInt(c.getColumnIndex("TYPE")));
		entry.setName(c.getString(c.getColumnIndex("NAME")));
		entry.setDirectoryId(c.getString(c.getColumnIndex("SELVIMEX_ID")));
		entry.setApiIndex(c.getString(c.getColumnIndex("API_INDEX")));
		entry.setAppCode(c.getString(c.getColumnIndex("APP_CODE")));
		// Normalizes the stored integer so that any value other than 1 becomes 0; fromBundle, by
		// contrast, keeps the raw status.
		entry.setBlocked(c.getInt(c.getColumnIndex("IS_BLOCKED")) == 1);
		
		return entry;
	}

	/**
	 * Mirrors fromCursor column for column, and the phone number goes into "_id", where fromCursor
	 * reads it back from.
	 */
	public ContentValues toContentValues()
	{
		ContentValues values = new ContentValues();

		values.put("_id", getPhoneNumber());
		values.put("DATE", getTimestamp());
		values.put("TYPE", getType());
		values.put("NAME", getName());
		values.put("SELVIMEX_ID", getDirectoryId());
		values.put("API_INDEX", getApiIndex());
		values.put("APP_CODE", getAppCode());
		values.put("IS_BLOCKED", getBlockedStatus());
		
		return values;
	}
}
