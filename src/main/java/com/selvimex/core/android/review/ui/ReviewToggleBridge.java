/*
 * Adapts ReviewToggleListener so that each visibility change of the character counter calls
 * ReviewFormController.onCharLeftToggled.
 */
package com.selvimex.core.android.review.ui;

final class ReviewToggleBridge implements ReviewToggleListener {

    private final ReviewFormController controller;

    private ReviewToggleBridge(ReviewFormController controller) {
        this.controller = controller;
    }

    public static ReviewToggleListener create(ReviewFormController controller) {
        return new ReviewToggleBridge(controller);
    }

    @Override
    public void onToggled(boolean visible) {
        controller.onCharLeftToggled(visible);
    }
}
