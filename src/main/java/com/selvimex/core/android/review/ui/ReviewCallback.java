/*
 * Receives the finished Review, or a notice that it was cancelled.
 */
package com.selvimex.core.android.review.ui;

import com.selvimex.core.android.review.model.Review;

public interface ReviewCallback {
    void onReviewReady(Review review);
    void onCancel();
}
