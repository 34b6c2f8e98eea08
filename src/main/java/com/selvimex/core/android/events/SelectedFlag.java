/*
 * Immutable holder for a selected value, fixed in the constructor and read through isSelected.
 */
package com.selvimex.core.android.events;

public class SelectedFlag {
    private boolean selected;

    public SelectedFlag(boolean selected) {
        this.selected = selected;
    }

    public boolean isSelected() {
        return selected;
    }
}
