/*
 * Maps content uris to two SQLite tables through a UriMatcher built in onCreate. match turns the
 * uri into one of three codes and table picks the table from it. For a single-row uri, selection
 * and selectionArgs put a "_id = ?" filter in front, bound to the last path segment. Writes to the
 * call log notify observers of the whole CALL_LOG uri, and import status writes notify nobody.
 * Query results watch that same CALL_LOG uri, so list cursors refresh after any call log change.
 */
package com.selvimex.core.android.lookup.calllog.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.app.resources.ResourceIds;

/**
 * The app's own call log (table CALL_LOG, one row per number, the number being the _id) and the
 * state of the import from the device's call log (table CALL_LOG_IMPORT_STATUS).
 * content://AUTHORITY/CALL_LOG is the table, content://AUTHORITY/CALL_LOG/number one row of it.
 */
public class CallLogDatabaseContentProvider extends ContentProvider {

	private static final String CALL_LOG = "CALL_LOG";
	private static final String IMPORT_STATUS = "CALL_LOG_IMPORT_STATUS";

	private static final int MATCH_CALL_LOG = 1;
	private static final int MATCH_CALL_LOG_ROW = 2;
	private static final int MATCH_IMPORT_STATUS = 3;

	private CallLogDatabaseHelper helper;
	private UriMatcher matcher;

	/**
	 * Read from a string resource on each call, so every uri built here and the matcher in
	 * onCreate use the same authority.
	 */
	private static String getAuthority(Context context) {
		return context.getString(ResourceIds.call_log_provider_authority);
	}

	public static String getContentUri(Context context) {
		return "content://" + getAuthority(context) + "/" + CALL_LOG;
	}

	public static String getCallLogUri(Context context) {
		return getContentUri(context);
	}

	public static String getImportStatusUri(Context context) {
		return "content://" + getAuthority(context) + "/" + IMPORT_STATUS;
	}

	@Override
	public boolean onCreate() {
		helper = new CallLogDatabaseHelper(getContext());
		String authority = getAuthority(getContext());
		matcher = new UriMatcher(UriMatcher.NO_MATCH);
		matcher.addURI(authority, CALL_LOG, MATCH_CALL_LOG);
		matcher.addURI(authority, CALL_LOG + "/*", MATCH_CALL_LOG_ROW);
		matcher.addURI(authority, IMPORT_STATUS, MATCH_IMPORT_STATUS);
		return true;
	}

	/**
	 * Every entry point calls this first, so an unknown uri throws IllegalArgumentException before
	 * any database call.
	 */
	private int match(Uri uri) {
		int match = matcher.match(uri);
		if (match == UriMatcher.NO_MATCH) {
			throw new IllegalArgumentException("Unknown uri " + uri);
		}
		return match;
	}

	/**
	 * The table code and the row code both map to CALL_LOG.
	 */
	private static String table(int match) {
		return match == MATCH_IMPORT_STATUS ? IMPORT_STATUS : CALL_LOG;
	}

	/**
	 * For a row uri, adds "_id = number" to the caller's selection.
	 */
	private static String selection(int match, String selection) {
		if (match != MATCH_CALL_LOG_ROW) {
			return selection;
		}
		return selection == null ? "_id = ?" : "_id = ? AND (" + selection + ")";
	}

	private static String[] selectionArgs(int match, Uri uri, String[] selectionArgs) {
		if (match != MATCH_CALL_LOG_ROW) {
			return selectionArgs;
		}
		// A null args array counts as zero, so the row id alone fills a one-element array.
		int count = selectionArgs == null ? 0 : selectionArgs.length;
		String[] args = new String[count + 1];
		args[0] = uri.getLastPathSegment();
		if (count > 0) {
			System.arraycopy(selectionArgs, 0, args, 1, count);
		}
		return args;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		int match = match(uri);
		// Newest calls first unless the caller sorts otherwise.
		if (sortOrder == null && match != MATCH_IMPORT_STATUS) {
			sortOrder = "DATE DESC";
		}
		Cursor cursor = helper.getReadableDatabase().query(table(match), projection,
				selection(match, selection), selectionArgs(match, uri, selectionArgs), null, null, sortOrder);
		// The notification uri is the CALL_LOG table uri for every match, the import status table
		// included.
		cursor.setNotificationUri(getContext().getContentResolver(), Uri.parse(getContentUri(getContext())));
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		int match = match(uri);
		// Example: a row uri gives "vnd.android.cursor.item/AUTHORITY.CALL_LOG", and the table uri
		// gives "vnd.android.cursor.dir/AUTHORITY.CALL_LOG".
		String type = match == MATCH_CALL_LOG_ROW ? "vnd.android.cursor.item/" : "vnd.android.cursor.dir/";
		return type + getAuthority(getContext()) + "." + table(match);
	}

	/**
	 * A number already in the call log is replaced by its newer call.
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		int match = match(uri);
		// CONFLICT_REPLACE removes the conflicting row before it inserts, so a number keeps a
		// single row holding its latest call.
		long rowId = helper.getWritableDatabase().insertWithOnConflict(table(match), null, values,
				SQLiteDatabase.CONFLICT_REPLACE);
		// insertWithOnConflict returns -1 on failure; the caller then gets null and no observer is
		// notified.
		if (rowId < 0) {
			return null;
		}
		notifyChange(match);
		// Only an insert on the table uri returns a row uri, built from the _id value; any other
		// uri comes back as given.
		return match == MATCH_CALL_LOG ? Uri.withAppendedPath(uri, values.getAsString("_id")) : uri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int match = match(uri);
		int count = helper.getWritableDatabase().delete(table(match), selection(match, selection),
				selectionArgs(match, uri, selectionArgs));
		// Observers are notified only when a row actually changed, so lists do not reload for
		// nothing.
		if (count > 0) {
			notifyChange(match);
		}
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int match = match(uri);
		int count = helper.getWritableDatabase().update(table(match), values, selection(match, selection),
				selectionArgs(match, uri, selectionArgs));
		if (count > 0) {
			notifyChange(match);
		}
		return count;
	}

	private void notifyChange(int match) {
		// Import status changes are never announced, and row changes notify the table uri rather
		// than the row uri.
		if (match != MATCH_IMPORT_STATUS) {
			getContext().getContentResolver().notifyChange(Uri.parse(getContentUri(getContext())), null);
		}
	}
}
