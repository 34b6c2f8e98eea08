/*
 * Adapts Realm.Transaction so that the transaction body runs in
 * ReviewFormController.runReviewTransaction with the Realm instance the transaction supplies.
 */
package com.selvimex.core.android.review.ui;

import io.realm.Realm;

final class ReviewTransactionBridge implements Realm.Transaction {

    private final ReviewFormController controller;

    private ReviewTransactionBridge(ReviewFormController controller) {
        this.controller = controller;
    }

    public static Realm.Transaction create(ReviewFormController controller) {
        return new ReviewTransactionBridge(controller);
    }

    @Override
    public void execute(Realm realm) {
        controller.runReviewTransaction(realm);
    }
}
