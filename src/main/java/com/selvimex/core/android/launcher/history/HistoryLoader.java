/*
 * Loads the full search history cursor, newest first, in the background for the history list. It
 * watches the cursor in two ways, a content observer and a notification URI, so an insert or
 * delete that HistoryDatabase announces triggers a reload.
 */
package com.selvimex.core.android.launcher.history;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.support.v4.content.Loader;

import com.selvimex.core.android.widget.BaseCursorLoader;

public class HistoryLoader extends BaseCursorLoader {
    private Loader<Cursor>.ForceLoadContentObserver observer = new ForceLoadContentObserver();

    public HistoryLoader(Context context) {
        super(context);
    }

    @Override
    public Cursor loadInBackground() {
        return loadCursor();
    }

    @Override
    public Cursor loadCursor() {
        HistoryDatabase database = HistoryDatabase.getInstance(getContext());
        Cursor cursor = database.queryAll();
        // fills the cursor window before handing the cursor over
        cursor.getCount();
        // The observer forces a reload when this cursor reports a content change.
        cursor.registerContentObserver(observer);
        Uri uri = HistoryDatabase.getHistoryUri(getContext());
        // Ties the cursor to the same URI that HistoryDatabase.notifyChange fires on insert and
        // delete.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }


}
