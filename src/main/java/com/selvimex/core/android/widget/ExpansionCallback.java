package com.selvimex.core.android.widget;

/**
 * Callbacks for an expansion: one when it resets (nothing left), and one for each end state.
 */
public interface ExpansionCallback {
    void onReset();
    void onExpanded();
    void onCollapsed();
}
