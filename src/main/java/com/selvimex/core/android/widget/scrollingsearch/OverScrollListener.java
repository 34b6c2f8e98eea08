/*
 * Receives one notification when a view detects a pull past its top edge.
 */
package com.selvimex.core.android.widget.scrollingsearch;

public interface OverScrollListener {
    void onOverScrollRelease();
}
