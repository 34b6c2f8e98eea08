/*
 * Wraps a cursor so that a lookup of Android's "_id" column, when the cursor has none, resolves to
 * a chosen other column. This lets results without an id column feed components that require
 * "_id".
 */
package com.selvimex.core.android.orm;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.provider.BaseColumns;

/**
 * Cursor wrapper that provides a fake "_id" column.
 */
public class NoIdCursorWrapper extends CursorWrapper {

    private int fakeIdIndex;

    public NoIdCursorWrapper(Cursor cursor, String fakeIdColumnName) {
        super(cursor);
        fakeIdIndex = cursor.getColumnIndex(fakeIdColumnName);
    }
    
    public NoIdCursorWrapper(Cursor cursor, int fakeIdIndex) {
        super(cursor);
        this.fakeIdIndex = fakeIdIndex;
    }

    /**
     * Real columns take precedence: the substitute index is used only when the name is "_id" and
     * the cursor lacks that column.
     */
    public int getColumnIndex(String columnName) {
        int index = super.getColumnIndex(columnName);
        if (index < 0) {
            if (BaseColumns._ID.equals(columnName)) {
                return fakeIdIndex;
            }
        }
        return index;
    }


    public int getColumnIndexOrThrow(String columnName) {
        int index = getColumnIndex(columnName);
        // Still not found, which includes "_id" with a substitute of -1, so the wrapped cursor's
        // own method throws.
        if (index < 0) {
            index = super.getColumnIndexOrThrow(columnName);
        }
        return index;
    }
}
