package com.selvimex.core.android.widget;

/**
 * Receives check changes for a ToggleGroup as a whole.
 */
public interface ToggleGroupCheckListener {
    /**
     * <p>Called when the checked button has changed. When the
     * selection is cleared, checkedId is -1.</p>
     *
     * @param group the group in which the checked button has changed
     * @param checkedId the unique identifier of the newly checked button
     */
    public void onToggleChecked(ToggleGroup group, int checkedId);
}
