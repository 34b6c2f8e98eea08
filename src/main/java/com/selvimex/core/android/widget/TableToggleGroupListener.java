package com.selvimex.core.android.widget;

/**
 * <p>Interface definition for a callback to be invoked when the checked
 * button changed in this group.</p>
 */
public interface TableToggleGroupListener {

    /**
     * <p>Called when the checked button has changed.</p>
     *
     * @param group the group in which the checked button has changed
     * @param checkedId the unique identifier of the newly checked button
     */
    public void onToggleChecked(ToggleGroupTableLayout group, int checkedId);
}
