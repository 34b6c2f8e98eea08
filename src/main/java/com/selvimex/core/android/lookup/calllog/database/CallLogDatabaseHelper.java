/*
 * An SQLite helper for a database with two tables, CALL_LOG and CALL_LOG_IMPORT_STATUS, at schema
 * version 9. Every upgrade drops both tables and recreates them, so stored rows do not survive a
 * version change.
 */
package com.selvimex.core.android.lookup.calllog.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class CallLogDatabaseHelper extends SQLiteOpenHelper {

    public CallLogDatabaseHelper(Context context) {
        // Raising this version number makes the next open run onUpgrade, which wipes both tables.
        super(context, "com.selvimex.core.android.lookup.database.CallLogDatabase", null, 9);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        this.createTables(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The drop must come first, because the CREATE TABLE statements have no IF NOT EXISTS and
        // would fail on tables that still exist.
        this.dropTables(db);
        this.createTables(db);
    }

    void dropTables(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS CALL_LOG");
        db.execSQL("DROP TABLE IF EXISTS CALL_LOG_IMPORT_STATUS");
    }

    void createTables(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE CALL_LOG (_id TEXT PRIMARY KEY, DATE INTEGER, TYPE INTEGER, NAME TEXT, SELVIMEX_ID TEXT, API_INDEX TEXT, APP_CODE TEXT,IS_BLOCKED INTEGER)");
        db.execSQL("CREATE TABLE CALL_LOG_IMPORT_STATUS (IMPORT_STATUS INTEGER PRIMARY KEY, DATE INTEGER);");
    }

}
