/*
 * Drives the inherited scroll callbacks from a ListView: the tracker receives the list's scroll
 * events and reports them to this page.
 */
package com.selvimex.core.android.pagefragment;

import android.content.Context;
import android.widget.ListView;

import com.selvimex.core.android.widget.scroll.AbsListScrollTracker;

public class ScrollingMapPageFragment extends MapPageFragment {

    public ScrollingMapPageFragment(Context context, int contentResId, int pageId) {
        super(context, contentResId, pageId);
    }

    public void attachScrollListener(ListView listView) {
        AbsListScrollTracker pixelScrollTracker = new AbsListScrollTracker(listView, this);
        // A ListView keeps one scroll listener, so this replaces any listener set before.
        listView.setOnScrollListener(pixelScrollTracker);
    }
}
