/*
 * Drives an EndlessAdapter wrapped around a two-item ArrayAdapter with a counting listener.
 * Drawing the last real row asks for more once and appends a pending row. That row is drawn as its
 * own view type and handed back again on later draws. Once the wrapped data grows and the listener
 * reports nothing more, onSearchComplete drops the pending row and the listener hears that all is
 * downloaded.
 */
package com.selvimex.core.android.generic.endless;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EndlessAdapterTest {

    /**
     * Counts the callbacks; more is what hasMore answers, so the test flips it to end the loading.
     */
    static class Listener implements EndlessListener {
        boolean more = true;
        int loadMoreCalls;
        int allDownloadedCalls;

        @Override public void loadMore() { loadMoreCalls++; }
        @Override public boolean hasMore() { return more; }
        @Override public void onAllDownloaded() { allDownloadedCalls++; }
    }

    @Test
    public void drawingTheLastRowLoadsMoreBehindAPendingRowUntilTheSearchCompletes() {
        Context context = RuntimeEnvironment.getApplication();
        ArrayAdapter<String> results = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,
                new ArrayList<>(Arrays.asList("first", "second")));
        Listener listener = new Listener();
        EndlessAdapter adapter = new EndlessAdapter(context, results, android.R.layout.simple_list_item_2, listener);
        ListView list = new ListView(context);

        assertEquals("second", ((TextView) adapter.getView(1, null, list)).getText().toString());
        assertEquals(1, listener.loadMoreCalls);
        // Two results plus the pending row.
        assertEquals(3, adapter.getCount());
        View pending = adapter.getView(2, null, list);
        assertEquals(-1, adapter.getItemViewType(2));
        // Redrawing the pending position with no convert view still yields the same view and asks
        // for no second load.
        assertEquals(pending, adapter.getView(2, null, list));
        assertEquals(1, listener.loadMoreCalls);

        results.add("third");
        listener.more = false;
        adapter.onSearchComplete();

        assertEquals(3, adapter.getCount());
        assertEquals("third", ((TextView) adapter.getView(2, null, list)).getText().toString());
        assertEquals(1, listener.loadMoreCalls);
        assertEquals(1, listener.allDownloadedCalls);
    }
}
