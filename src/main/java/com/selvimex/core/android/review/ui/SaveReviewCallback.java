/*
 * Realm transaction callback that closes the Realm instance it was given on both success and
 * error, so that Realm must not be used after the transaction finishes. Only on success, and only
 * when asked, it also posts a ReviewRemovedEvent for the given review id on the app event bus.
 */
package com.selvimex.core.android.review.ui;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.review.event.ReviewRemovedEvent;

import io.realm.Realm;

class SaveReviewCallback extends Realm.Transaction.Callback {

    private final Realm realm;
    private final boolean notifyOnSuccess;
    private final String reviewId;

    public SaveReviewCallback(Realm realm, boolean notifyOnSuccess, String reviewId) {
        this.realm = realm;
        this.notifyOnSuccess = notifyOnSuccess;
        this.reviewId = reviewId;
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        // Closed before the event is posted, so subscribers reading the database must use their
        // own Realm instance.
        realm.close();
        if (notifyOnSuccess) {
            CoreApplication.getEventBus().post(
                    new ReviewRemovedEvent(reviewId));
        }
    }

    @Override
    public void onError(Exception e) {
        super.onError(e);
        realm.close();
    }
}
