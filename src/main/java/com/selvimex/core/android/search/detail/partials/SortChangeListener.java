/*
 * Callback with no arguments that SortSelectionController invokes when a sort toggle is checked.
 */
package com.selvimex.core.android.search.detail.partials;

public interface SortChangeListener {
    public void onSortChanged();
}
