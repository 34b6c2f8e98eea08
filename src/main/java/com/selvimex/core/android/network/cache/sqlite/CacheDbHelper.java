/*
 * Stores cached response bodies in a single SQLite table keyed by URL, with two timestamps per
 * row. insertDocument adds rows, queryDocument reads them newest first within an age window the
 * caller gives, and deleteExpired prunes rows older than a week. Database errors are logged or
 * printed rather than thrown.
 */
package com.selvimex.core.android.network.cache.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selvimex.core.android.util.logging.SelvimexLog;

public class CacheDbHelper extends SQLiteOpenHelper {
	
	
	private static final String DATABASE_NAME = "com.selvimex.common.network.io.cache.productiondb";
	
	private static final String RESPONSE_CACHE = "RESPONSE_CACHE";
	private static final String URL = "URL";
	private static final String DOCUMENT = "DOCUMENT";
	private static final String RETRIEVED_TIMESTAMP = "RETRIEVED_TIMESTAMP";
	private static final String LAST_MODFIED_TIMESTAMP = "LAST_MODFIED_TIMESTAMP";
	
	/**
	 * Column order fixes the cursor indexes that callers read: 0 is the body, and 1 and 2 are the
	 * timestamps.
	 */
	private static final String[] COLUMNS = new String[]{DOCUMENT, RETRIEVED_TIMESTAMP, LAST_MODFIED_TIMESTAMP};

	private static final int DATABASE_VERSION = 9;

	public CacheDbHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		createTables(db);
	}

	/**
	 * Any version change drops the table and recreates it, so every cached row is discarded on
	 * upgrade.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		dropTable(db);
		createTables(db);
	}
	
	private void dropTable(SQLiteDatabase database) {
		database.execSQL("DROP TABLE IF EXISTS " + RESPONSE_CACHE);
	}
	
	private void createTables(SQLiteDatabase db) {
		db.execSQL(
				"CREATE TABLE " + RESPONSE_CACHE + " (" +
				"ID INTEGER PRIMARY KEY, " +
				URL + " TEXT NOT NULL, " +
				DOCUMENT + " BLOB, " +
				LAST_MODFIED_TIMESTAMP + " INTEGER, " +
				RETRIEVED_TIMESTAMP + " INTEGER" +
				");"
		);
		
		// These indexes back the URL lookup and the timestamp range used by both the query and the
		// expiry delete.
		db.execSQL("CREATE INDEX URL_INDEX ON RESPONSE_CACHE(URL);");
		db.execSQL("CREATE INDEX RETRIEVED_TIMESTAMP_INDEX ON RESPONSE_CACHE(RETRIEVED_TIMESTAMP);");
	}

	/**
	 * Example: with maxTimeThreshold 60000, only rows for this URL retrieved during the last
	 * minute match. If the query throws, the error is printed and null is returned.
	 */
	public Cursor queryDocument(final String url, final long maxTimeThreshold) {
		Cursor result = null;
		try{
			result = getReadableDatabase().query(
				RESPONSE_CACHE, COLUMNS, 
				URL + "= ? AND " + RETRIEVED_TIMESTAMP + " > ?", 
				new String[] {url, "" +(System.currentTimeMillis() - maxTimeThreshold)}, 
				null, 
				null, 
				RETRIEVED_TIMESTAMP + " DESC",
				null
			);
		}catch (Throwable e) {
			e.printStackTrace();
		}

		return result;
	}

	public void insertDocument(String url, byte[] body, long requestTime, long respTime) {
		ContentValues newEntry = new ContentValues();
		newEntry.put(URL, url);
		newEntry.put(DOCUMENT, body);
		newEntry.put(LAST_MODFIED_TIMESTAMP, requestTime);
		newEntry.put(RETRIEVED_TIMESTAMP, respTime);
		
		try {
			getWritableDatabase().insertOrThrow(RESPONSE_CACHE, null, newEntry);
		} catch (SQLException e) {
			SelvimexLog.error("CORE_CACHE_DB_HELPER", e.getMessage());
		}
	}

	/**
	 * Returns the number of rows deleted, or 0 when the delete fails.
	 */
	public int deleteExpired() {
		int success = 0;
		// 604,800,000 ms, one week before now.
		long WEEK_AGO_TIMESTAMP = System.currentTimeMillis() - 7*24*60*60*1000L;
		
		try {
			success = getWritableDatabase().delete(RESPONSE_CACHE, RETRIEVED_TIMESTAMP + " < ?", new String[]{""+WEEK_AGO_TIMESTAMP});
		} catch (SQLException e) {
			SelvimexLog.error("CORE_CACHE_DB_HELPER", e.getMessage());
		}
		return success;
	} 
}
