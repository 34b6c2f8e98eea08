/*
 * Forwards a tap on the reviews list to the controller's retry listener, and does nothing when no
 * listener was given.
 */
package com.selvimex.core.android.search.detail.partials;

import android.view.View;

class ReviewsClickListener implements View.OnClickListener {
    final ReviewsController controller;

    ReviewsClickListener(ReviewsController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View view) {
        if (controller.listener != null) {
            controller.listener.onRetry();
        }
    }

}
