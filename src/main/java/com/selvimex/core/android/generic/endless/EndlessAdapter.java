/*
 * Wraps a list adapter and, when its last row is drawn, asks an EndlessListener for more rows,
 * showing an extra pending row while they load. The loadingMore flag adds that row to the count.
 * The owner must call onSearchComplete once the new rows are in, which clears the flag and
 * refreshes the list.
 */
package com.selvimex.core.android.generic.endless;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import com.selvimex.core.android.search.adapter.RowCounter;

public class EndlessAdapter extends com.b.a.a.a_2 implements RowCounter {

    private Context context;

    private int pendingLayoutId;
    private View pendingView;

    private EndlessListener callback;

    /**
     * True from the loadMore call until onSearchComplete. While it is set, the list has one extra
     * row and no further loadMore is issued.
     */
    private boolean loadingMore;

    // -1 while no pending row is shown
    private int pendingPosition = -1;

    public EndlessAdapter(Context context, ListAdapter wrapped, int pendingLayoutId, EndlessListener callback) {
        super(wrapped);
        this.context = context;
        this.pendingLayoutId = pendingLayoutId;
        this.callback = callback;
    }

    @Override
    public int getCount() {
        int count = super.getCount();
        // Example: 20 wrapped rows while loading give a count of 21, with the pending row at
        // position 20.
        return loadingMore ? count + 1 : count;
    }

    @Override
    public int getItemViewType(int position) {
        // Type -1 is AdapterView's ignore type, so the list does not recycle the pending view into
        // other rows.
        return pendingPosition != position ? super.getItemViewType(position) : -1;
    }

    @Override
    public int getViewTypeCount() {
        return super.getViewTypeCount() + 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View toReturn;
        boolean isLast = isLastPosition(position);
        if (isLast && loadingMore) {
            Log.d("ENDLESS_ADAPTER", "End of list, getting pending view at position: " + position);
            toReturn = getPendingView(parent);
            pendingPosition = position;
        } else {
            // Once this position shows a normal row again, the ignore mark is cleared.
            if (pendingPosition == position) pendingPosition = -1;
            Log.d("ENDLESS_ADAPTER", "Adding view at position: " + position);
            toReturn = super.getView(position, convertView, parent);
        }

        if (isLast) {
            // Trace with 20 rows and more available: drawing position 19 calls loadMore, sets the
            // flag and refreshes, so position 20 then shows the pending row. Drawing that row does
            // nothing here, since a load is already under way.
            if (callback.hasMore() && !loadingMore) {
                callback.loadMore();
                loadingMore = true;
                notifyDataSetChanged();
            } else if (!callback.hasMore() && !loadingMore) {
                // Runs on every draw of the last row while nothing more is available and no load
                // is pending.
                Log.d("ENDLESS_ADAPTER", "All items doanloaded at position: " + position);
                callback.onAllDownloaded();
            }
        }

        return toReturn;
    }

    boolean isLastPosition(int position) {
        return getCount() < 1 || position == getCount() - 1;
    }

    public void onSearchComplete() {
        Log.d("ENDLESS_ADAPTER", "onSearchComplete()");
        loadingMore = false;
        notifyDataSetChanged();
    }

    protected View getPendingView(ViewGroup parent) {

        View toReturn = pendingView;

        // Inflated only on the first call and only when a context exists; later calls return the
        // cached view.
        if (context != null && toReturn == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            toReturn = inflater.inflate(pendingLayoutId, parent, false);
            toReturn.setOnClickListener(null);
            pendingView = toReturn;
        }

        if (toReturn == null) {
            throw new RuntimeException(
                    "You must either override getPendingView() or supply a pending View " +
                            "resource via the constructor");
        }

        return (toReturn);
    }

    @Override
    public int getBaseCount() {
        ListAdapter wrapped = a();
        // Otherwise the wrapped count is used, which leaves out the pending row while loading.
        if (wrapped instanceof RowCounter) {
            return ((RowCounter) wrapped).getBaseCount();
        } else {
            return super.getCount();
        }
    }
}
