/*
 * Stores search history in one SQLite table and exposes it through a process-wide singleton.
 * Writes go through insertValues, which replaces a row and then notifies a content URI that
 * HistoryLoader's cursors watch. queryAll feeds the list with a raw cursor ordered newest first.
 * The suggestion queries group rows by search_term and turn them into Suggestion objects through
 * cursorToSuggestions. Any schema version increase drops and recreates the table, so stored
 * history is lost.
 */
package com.selvimex.core.android.launcher.history;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import com.selvimex.core.android.searchapi.suggest.model.Suggestion;
import com.selvimex.core.android.util.logging.SelvimexLog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class HistoryDatabase extends SQLiteOpenHelper {
    /**
     * Includes _id because CursorAdapter requires that column in the cursor it displays.
     */
    private static final String[] columns =
            {"_id", "search_term", "displayed_text", "name", "location_name", "type", "id", "time_stamp"};
    /**
     * Used by the grouped suggestion queries, which leave out _id.
     */
    private static final String[] suggestionColumns =
            {"search_term", "displayed_text", "name", "location_name", "type", "id", "time_stamp"};

    /**
     * Created lazily by getInstance around the application context, so the helper does not hold on
     * to an activity.
     */
    private static HistoryDatabase instance = null;

    public HistoryDatabase(Context context) {
        // Raising version 4 makes the helper call onUpgrade, which wipes the table.
        super(context, "historyDatabase", null, 4);
    }

    public static HistoryDatabase getInstance(Context context) {
        if (instance == null) {
            instance = new HistoryDatabase(context.getApplicationContext());
        }
        return instance;
    }

    public void insertSuggestion(Context appContext, Suggestion suggestion, long timestamp) {

        // displayed_text keeps the original text and search_term gets a lowercased copy; name,
        // location_name, id and type are filled only for suggestions.
        ContentValues values = createValues(suggestion.getDisplayedText(), timestamp);
        values.put("name", suggestion.getName());
        values.put("location_name", suggestion.getGeo());
        values.put("id", suggestion.getId());
        values.put("type", suggestion.getType());

        insertValues(appContext, values);
    }

    public void insertSearchTerm(Context appContext, String searchTerm, long timestamp) {
        insertValues(appContext, createValues(searchTerm, timestamp));
    }

    private ContentValues createValues(String searchText, long timestamp) {
        ContentValues values = new ContentValues();
        // Lowercasing in the default locale makes "Pizza" and "pizza" share a search_term, so
        // grouping treats them as one entry and deleteSearchTerm needs the lowercase form.
        values.put("search_term", searchText.toLowerCase());
        values.put("displayed_text", searchText);
        values.put("time_stamp", timestamp);
        return values;
    }

    private void insertValues(Context appContext, ContentValues values) {
        try {
            SQLiteDatabase db = this.getWritableDatabase();
            // No _id is supplied, so each search adds a new row. The suggestion queries collapse
            // these repeats by grouping.
            db.replaceOrThrow("searchHistoryTable", null, values);
            // Skipped when replaceOrThrow throws, because control jumps straight to the catch.
            notifyChange(appContext);
        } catch (SQLException e) {
            SelvimexLog.error("CORE_HISTORY_DB", e.getMessage());
        }
    }

    public Cursor queryAll() {
        // The caller owns this cursor and must close it. The newest-first order is what the
        // adapter's day headers rely on.
        Cursor cursor = this.getReadableDatabase().query("searchHistoryTable", columns, null, null, null, null, "time_stamp DESC");
        return cursor;
    }

    public List<Suggestion> getRecentSuggestions(int limit) {
        List<Suggestion> suggestions = new ArrayList<Suggestion>(limit);
        if (limit > 0) {
            // Grouping by search_term returns one row per term, at most limit rows. SQLite picks
            // which row of a group supplies the other columns.
            Cursor cursor = this.getReadableDatabase().query(false, "searchHistoryTable", suggestionColumns, null, null, "search_term", null, "time_stamp DESC", String.valueOf(limit));
            try {
                List<Suggestion> result = cursorToSuggestions(cursor);
                return result;
            } finally {
                cursor.close();
            }
        }
        return suggestions;
    }

    public List<Suggestion> searchSuggestions(String keyword, int limit) {
        String query = "search_term LIKE ?";
        // The % signs match the keyword anywhere in search_term. SQLite LIKE ignores ASCII case,
        // and any % or _ typed in the keyword still acts as a wildcard.
        String[] selectionArgs = {"%" + keyword + "%"};
        Cursor cursor = this.getReadableDatabase().query(false, "searchHistoryTable", suggestionColumns, query, selectionArgs, "search_term", null, "time_stamp DESC", String.valueOf(limit));
        try {
            return cursorToSuggestions(cursor);
        } finally {
            cursor.close();
        }
    }

    public static List<Suggestion> cursorToSuggestions(Cursor cursor) {
        List<Suggestion> suggestions = new LinkedList<Suggestion>();

        // An empty cursor gives an empty list, and rows with blank displayed text are skipped
        // because cursorToSuggestion returns null for them.
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                Suggestion suggestion = cursorToSuggestion(cursor);
                if (suggestion != null)
                    suggestions.add(suggestion);
                cursor.moveToNext();
            }
        }
        return suggestions;
    }

    /**
     * Returns null when isNotBlank rejects displayed_text, so callers must handle null.
     */
    public static Suggestion cursorToSuggestion(Cursor cursor) {
        Suggestion suggestion = null;
        String displayedText = getDisplayedText(cursor);

        if (StringUtils.isNotBlank(displayedText)) {
            // Rows stored by insertSearchTerm have no name, location, id or type, so those setters
            // receive null for them.
            suggestion = Suggestion.historyItemFromString(displayedText);
            suggestion.setName(getName(cursor));
            suggestion.setGeo(getLocationName(cursor));
            suggestion.setId(getId(cursor));
            suggestion.setType(getType(cursor));
        }
        return suggestion;
    }

    public int clearAll() {
        int returnValue = 0;

        try {
            SQLiteDatabase db = this.getWritableDatabase();

            // A null where clause deletes every row and returns how many went. This method sends
            // no change notification, so the fragment restarts its loader itself.
            returnValue = db.delete("searchHistoryTable", null, null);
        } catch (SQLException e) {
            SelvimexLog.error("CORE_HISTORY_DB", e.getMessage());
        }
        return returnValue;
    }

    public int getCount() {
        int returnValue = 0;

        // Counts by running a full select and reading the cursor's row count.
        String countQuery = "SELECT  * FROM searchHistoryTable";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        returnValue = cursor.getCount();
        cursor.close();

        return returnValue;
    }

    /**
     * Cached after the first build. notifyChange and HistoryLoader both use it, so inserts and
     * deletes reach the loader's cursor.
     */
    private static Uri historyUri;

    public static Uri getHistoryUri(Context context) {
        if (historyUri == null) {
            Uri.Builder builder = new Uri.Builder();
            builder.scheme("sqlite");
            builder.authority(context.getPackageName());
            builder.appendPath("searchHistoryTable");
            historyUri = builder.build();
        }
        return historyUri;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any upgrade discards all stored history rather than migrating it.
        if (newVersion > oldVersion) {
            dropTable(db);
            createTable(db);
        }
    }

    void createTable(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE searchHistoryTable (" + "_id INTEGER PRIMARY KEY," + "search_term TEXT," + "displayed_text TEXT,"
                + "name TEXT," + "location_name TEXT," + "type TEXT," + "id TEXT," + "time_stamp INTEGER)");
    }

    void dropTable(SQLiteDatabase db) {
        // IF EXISTS lets the drop succeed when the table is missing.
        db.execSQL("DROP TABLE IF EXISTS " + "searchHistoryTable");
    }

    private void notifyChange(Context appContext) {
        Uri uri = HistoryDatabase.getHistoryUri(appContext);
        // Cursors that set this URI as their notification URI get told that their data changed.
        appContext.getContentResolver().notifyChange(uri, null);
    }

    public void deleteSearchTerm(String searchFor, Context appContext) {
        SQLiteDatabase db = this.getWritableDatabase();

        // Removes every row whose search_term exactly equals searchFor. Because search terms are
        // stored lowercased, a mixed-case argument matches nothing.
        db.delete("searchHistoryTable", "search_term = ? ", new String[]{searchFor});
        notifyChange(appContext);
    }

    private static String getDisplayedText(Cursor cursor) {
        // Works with either column set, since both include displayed_text, name, location_name,
        // type and id.
        return cursor.getString(cursor.getColumnIndex("displayed_text"));
    }

    private static String getName(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex("name"));
    }

    private static String getLocationName(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex("location_name"));
    }

    private static String getType(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex("type"));
    }

    private static String getId(Cursor cursor) {
        return cursor.getString(cursor.getColumnIndex("id"));
    }
}
