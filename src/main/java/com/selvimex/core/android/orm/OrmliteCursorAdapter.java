/*
 * Cursor adapter that turns each row into a typed object with the prepared query's row mapper,
 * then passes both the row and the object to subclasses through the four-argument bindView. Rows
 * that fail to map are printed and left unbound.
 */
package com.selvimex.core.android.orm;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.View;

import com.j256.ormlite.android.AndroidDatabaseResults;
import com.j256.ormlite.stmt.PreparedQuery;

import java.sql.SQLException;

public abstract class OrmliteCursorAdapter<T> extends CursorAdapter {

    private PreparedQuery<T> mQuery;

    public abstract void bindView(View view, Context context, Cursor cursor, T strongModel);

    /**
     * @param query - a query used to map the cursor rows to objects
     * @param cursor - the cursor to bind
     */
    public OrmliteCursorAdapter(Context context, Cursor cursor, PreparedQuery<T> query) {
        // Passing false turns off auto-requery, so cursor changes arrive only through swapCursor
        // or changeCursor.
        super(context, cursor, false);
        mQuery = query;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        try {
            bindView(view, context, cursor, getItemFromCursor(cursor));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private T getItemFromCursor(Cursor cursor) throws SQLException {
        return mQuery.mapRow(new AndroidDatabaseResults(cursor, null, false));
    }

}
