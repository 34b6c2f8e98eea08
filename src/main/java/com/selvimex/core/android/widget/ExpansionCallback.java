package com.selvimex.core.android.widget;

/**
 * Callbacks for an expansion: one when it starts, and one for each end state.
 */
public interface ExpansionCallback {
    void onStart();
    void onExpanded();
    void onCollapsed();
}
