/*
 * Reacts to any change of the bicycle switch by broadcasting the currently checked map type
 * toggle. The switch's new state is not passed on, only the toggle id.
 */
package com.selvimex.core.android.launcher;

import android.widget.CompoundButton;

class BicycleSwitchListener implements CompoundButton.OnCheckedChangeListener {
    final MapTypeFragment fragment;

    BicycleSwitchListener(MapTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        fragment.broadcastMapType(fragment.mapTypeToggle.getCheckedToggleButtonId());
    }

}
