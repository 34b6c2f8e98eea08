/*
 * Passes clicks on the review form to ReviewFormController.onFormClicked.
 */
package com.selvimex.core.android.review.ui;

import android.view.View;

final class FormClickListener implements View.OnClickListener {

    private final ReviewFormController controller;

    private FormClickListener(ReviewFormController controller) {
        this.controller = controller;
    }

    /**
     * Each call returns a new listener bound to the given controller.
     */
    public static View.OnClickListener create(ReviewFormController controller) {
        return new FormClickListener(controller);
    }

    @Override
    public void onClick(View v) {
        controller.onFormClicked(v);
    }
}
