/*
 * Hierarchy listener for a ToggleGroup. Each ToggleButton added directly to the group gets an id
 * if it lacks one, plus the group's checkChangeListener. Removing the button detaches that
 * listener. Every event, matching or not, is then forwarded to the optional delegate, so an
 * outside listener still sees it.
 */
package com.selvimex.core.android.widget;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

class HierarchyChangeWrapper implements ViewGroup.OnHierarchyChangeListener{
    final ToggleGroup group;
    ViewGroup.OnHierarchyChangeListener delegate;

    HierarchyChangeWrapper(ToggleGroup group) {
        this.group = group;
    }

    @Override
    public void onChildViewAdded(View parent, View child) {
        // Only direct ToggleButton children are wired; nested or other views are just passed on.
        if (parent == group && child instanceof ToggleButton) {

            int id = child.getId();
            // generates an id if it's missing
            if (id == View.NO_ID) {
                // The hash code becomes the id so that the group's checked-id tracking has a value
                // to store.
                id = child.hashCode();
                child.setId(id);
            }
            ((ToggleButton) child).setOnCheckedChangeListener(group.checkChangeListener);
        }

        if (delegate != null) {
            delegate.onChildViewAdded(parent, child);
        }
    }

    @Override
    public void onChildViewRemoved(View parent, View child) {
        if (parent == group && child instanceof ToggleButton) {
            ((ToggleButton) child).setOnCheckedChangeListener(null);
        }

        if (delegate != null) {
            delegate.onChildViewRemoved(parent, child);
        }
    }
}
