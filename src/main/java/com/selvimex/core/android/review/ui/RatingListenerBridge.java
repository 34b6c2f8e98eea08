/*
 * Adapts RatingSelectionListener so that each accepted rating change calls
 * ReviewFormController.onRatingSelected.
 */
package com.selvimex.core.android.review.ui;

final class RatingListenerBridge implements RatingSelectionListener {

    private final ReviewFormController controller;

    private RatingListenerBridge(ReviewFormController controller) {
        this.controller = controller;
    }

    public static RatingSelectionListener create(ReviewFormController controller) {
        return new RatingListenerBridge(controller);
    }

    @Override public void onChanged() {
        controller.onRatingSelected();
    }
}
