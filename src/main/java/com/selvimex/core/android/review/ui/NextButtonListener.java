/*
 * Receives the text and rating flags each time the next button is clicked.
 */
package com.selvimex.core.android.review.ui;

public interface NextButtonListener {
    void onStateChanged(boolean hasText, boolean hasRating);
}
