/*
 * Panel states grouped by where they end. Expanded, anchored and collapsed checks treat the moving
 * and settled forms alike, and DRAGGING answers false to all three.
 */
package com.selvimex.core.android.widget.scrollingsearch;

public enum PanelState {
    EXPANDED(0),
    EXPANDING(0),
    COLLAPSED(1),
    COLLAPSING(1),
    ANCHORED(2),
    ANCHORING(2),
    DRAGGING(3);

    private final int stateGroup;

    PanelState(int stateGroup) {
        this.stateGroup = stateGroup;
    }

    public boolean isExpanded() {
        return stateGroup == 0;
    }

    public boolean isCollapsed() {
        return stateGroup == 1;
    }

    public boolean isAnchored() {
        return stateGroup == 2;
    }

}
