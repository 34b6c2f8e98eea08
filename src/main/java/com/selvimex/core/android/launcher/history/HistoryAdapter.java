/*
 * Renders the search history cursor as list rows and opens each calendar day's group with a row
 * that also carries a date header. The cursor is expected newest first, as queryAll orders it, so
 * a header appears wherever a row's day differs from the row above it. The two view types keep
 * header layouts and plain layouts apart, so a recycled view always has the layout its row needs.
 * setColumnIndexes must run before a cursor is swapped in, because bindView and isNewDay read
 * columns by the stored indexes.
 */
package com.selvimex.core.android.launcher.history;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.resources.IdResources;
import com.app.resources.LayoutIds;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class HistoryAdapter extends CursorAdapter {
    private LayoutInflater inflater;
    /**
     * Formats the full weekday name, the day number and the full month name in the device locale,
     * with no year.
     */
    private SimpleDateFormat dateFormat;
    /**
     * Both indexes stay 0 until setColumnIndexes runs. getColumnIndex returns -1 if the cursor
     * lacks the column.
     */
    private int searchTermColumn;
    private int timeStampColumn;

    public HistoryAdapter(Context context) {
        super(context, null, 0);
        inflater = LayoutInflater.from(context);
        dateFormat = new SimpleDateFormat("EEEE, d MMMM", Locale.getDefault());
    }

    public void setColumnIndexes(Cursor cursor) {
        this.searchTermColumn = cursor.getColumnIndex("search_term");
        this.timeStampColumn = cursor.getColumnIndex("time_stamp");
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Header else row
        if (position == 0) {
            // The first row always opens a group, and isNewDay must not be called here because it
            // reads position - 1.
            return 0;
        } else {
            Cursor cursor = getCursor();
            // isNewDay reads the cursor's current row, so the cursor is moved to this row first.
            cursor.moveToPosition(position);
            if (isNewDay(cursor, position)) {
                return 0;
            }
            return 1;
        }
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        int position = cursor.getPosition();
        // Makes the same choice as getItemViewType, so the inflated layout always matches the view
        // type the list recycles it under.
        boolean rowWithHeader = position == 0 || isNewDay(cursor, position);
        View view;
        if (rowWithHeader) {
            view = inflater.inflate(LayoutIds.history_row_header_layout, parent, false);
            View header = view.findViewById(IdResources.history_row_header);
            // Keeps the header from taking focus or clicks of its own, so only the row as a whole
            // responds to taps.
            header.setFocusable(false);
            header.setClickable(false);
        } else {
            view = inflater.inflate(LayoutIds.history_row_layout, parent, false);
        }
        return view;
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        String searchTerm = cursor.getString(searchTermColumn);

        TextView searchView = (TextView) view.findViewById(IdResources.history_row);
        searchView.setText(searchTerm);

        // Plain row layouts have no header view, so this is null for them and only header rows get
        // the date text.
        TextView textView = (TextView) view.findViewById(IdResources.history_row_header);
        // time_stamp holds epoch milliseconds, the long passed to the insert methods.
        Date timeStamp = new Date(cursor.getLong(timeStampColumn));
        if (textView != null) {
            textView.setText(dateFormat.format(timeStamp));
        }
    }

    /**
     * Compares the day of year and the year of this row and the row before it, in the default time
     * zone. Day 40 of two different years differs only in the year check. The cursor is moved
     * back, so callers still see it at position. Callers only pass positions of at least 1.
     */
    private boolean isNewDay(Cursor cursor, int position) {
        long timeStamp = cursor.getLong(timeStampColumn);
        cursor.moveToPosition(position - 1);
        long lastTimeStamp = cursor.getLong(timeStampColumn);
        cursor.moveToPosition(position); // move back
        Calendar currentDate = Calendar.getInstance();
        currentDate.setTimeInMillis(timeStamp);
        Calendar lastDate = Calendar.getInstance();
        lastDate.setTimeInMillis(lastTimeStamp);
        return (currentDate.get(Calendar.DAY_OF_YEAR) != lastDate.get(Calendar.DAY_OF_YEAR) || currentDate.get(Calendar.YEAR) != lastDate.get(Calendar.YEAR));
    }
}
