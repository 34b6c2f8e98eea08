/*
 * Forwards clicks on the write-review button to CompanyReviewController.onWriteClicked.
 */
package com.selvimex.core.android.review.ui;

import android.view.View;

final class CompanyReviewClickListener implements View.OnClickListener {

    private final CompanyReviewController controller;

    private CompanyReviewClickListener(CompanyReviewController controller) {
        this.controller = controller;
    }

    /**
     * Each call returns a new listener bound to the given controller.
     */
    public static View.OnClickListener create(CompanyReviewController controller) {
        return new CompanyReviewClickListener(controller);
    }

    @Override
    public void onClick(View v) {
        controller.onWriteClicked(v);
    }
}
