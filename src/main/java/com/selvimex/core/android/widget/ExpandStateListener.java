/*
 * Callback told whether an expandable view ended up open or closed.
 */
package com.selvimex.core.android.widget;

public interface ExpandStateListener {
    void onStateChanged(boolean isOpen);
}
