/*
 * Reports the new visible state each time the character counter's visibility is set.
 */
package com.selvimex.core.android.review.ui;

public interface ReviewToggleListener {
    void onToggled(boolean visible);
}
