/*
 * Passes clicks on the write-review next button to NextButtonController.onNextClicked.
 */
package com.selvimex.core.android.review.ui;

import android.view.View;

final class NextButtonClickListener implements View.OnClickListener {

    private final NextButtonController controller;

    private NextButtonClickListener(NextButtonController controller) {
        this.controller = controller;
    }

    /**
     * Each call returns a new listener bound to the given controller.
     */
    public static View.OnClickListener create(NextButtonController controller) {
        return new NextButtonClickListener(controller);
    }

    @Override public void onClick(View view) {
        controller.onNextClicked(view);
    }
}
