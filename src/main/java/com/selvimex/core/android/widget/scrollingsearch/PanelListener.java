package com.selvimex.core.android.widget.scrollingsearch;

import android.view.View;

/**
 * Listener for the events of a panel that supports sliding a draggable subview up and down.
 *
 */
public interface PanelListener {

    /**
     * Called when a sliding panel's position changes
     *
     * @param panel       The child view that was moved
     * @param slideOffset The new offset of this sliding panel within its range
     */
    void onPanelSlide(View panel, float slideOffset);

    /**
     * Called when a sliding panel becomes most fully expanded.
     *
     * @param panel The child view that was moved
     */
    void onPanelExpanded(View panel);

    /**
     * Called when a sliding panel becomes mostly collapsed.
     *
     * @param panel The child view that was moved
     */
    void onPanelCollapsed(View panel);

    /**
     * Called when a sliding panel becomes completely hidden.
     *
     * @param panel The child view that was moved
     */
    void onPanelHidden(View panel);

    /**
     * Called when a sliding panel becomes mostly anchored.
     *
     * @param panel The child view that was moved
     */
    void onPanelAnchored(View panel);

    /**
     * Called before a sliding panel starts settling.
     *
     * @param panel The child view that was moved
     */
    void onPanelDragStart(View panel);

    /**
     * Called after a sliding panel finishes settling.
     *
     * @param panel The child view that was moved
     */
    void onPanelDragEnd(View panel);
}
