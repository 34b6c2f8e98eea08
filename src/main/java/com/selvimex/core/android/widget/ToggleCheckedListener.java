/*
 * Check listener shared by a ToggleGroup's buttons. On a change, it unchecks the previously
 * checked id while callbacks are suppressed. It then records the button's id, or -1 if the button
 * was unchecked.
 */
package com.selvimex.core.android.widget;

import android.widget.CompoundButton;

class ToggleCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final ToggleGroup group;

    ToggleCheckedListener(ToggleGroup group) {
        this.group = group;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        // The flag keeps the uncheck below from re-entering this listener.
        if (group.suppressCheckCallback) {
            return;
        }
        group.suppressCheckCallback = true;

        if (group.checkedId != -1) {
            group.setCheckedState(group.checkedId, false);
        }
        group.suppressCheckCallback = false;

        final int id = button.getId();
        group.setCheckedId(isChecked ? id : -1);
    }
}
