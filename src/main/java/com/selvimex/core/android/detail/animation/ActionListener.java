/*
 * Callback that DetailViewSwitcher runs after its third view is tapped.
 */
package com.selvimex.core.android.detail.animation;

public interface ActionListener {
    void onAction();
}
