/*
 * Callbacks for scroll direction changes and for scrolling coming to rest.
 */
package com.selvimex.core.android.widget.scroll;

public interface ScrollActionListener {
    void onScrollUp();

    void onScrollDown();

    void onSettled();
}
