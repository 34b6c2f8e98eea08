/*
 * Click listener that keeps an adapter, a label and a location, and on each click hands them with
 * the clicked view to the adapter's onLabelClicked. The constructor is private, so create is the
 * only way to build one.
 */
package com.selvimex.core.android.search.adapter;

import android.location.Location;
import android.view.View;

final class SearchResultClickListener implements View.OnClickListener {

    private final SearchAdapter adapter;
    private final String label;
    private final Location location;

    private SearchResultClickListener(SearchAdapter adapter, String label, Location location) {
        this.adapter = adapter;
        this.label = label;
        this.location = location;
    }

    public static View.OnClickListener create(SearchAdapter adapter, String label, Location location) {
        return new SearchResultClickListener(adapter, label, location);
    }

    @Override
    public void onClick(View v) {
        adapter.onLabelClicked(label, location, v);
    }
}
