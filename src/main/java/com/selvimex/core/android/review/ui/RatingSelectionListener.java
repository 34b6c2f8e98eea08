/*
 * Called when the rating bar settles on a rating of at least 1.
 */
package com.selvimex.core.android.review.ui;

public interface RatingSelectionListener {
    void onChanged();
}
