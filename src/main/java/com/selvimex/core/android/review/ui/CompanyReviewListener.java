/*
 * Callback run whenever the write-review button is clicked.
 */
package com.selvimex.core.android.review.ui;

public interface CompanyReviewListener {
    void onWriteReview();
}
