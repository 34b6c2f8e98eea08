/*
 * Background IntentService that sends one review to the server per intent and, when sending ends
 * in failure, marks the stored copy as unsynced and announces the failure on the event bus.
 * onCreate injects the session manager and the API provider before onHandleIntent runs, so both
 * are set by the time postReview builds a client from the current token.
 */
package com.selvimex.core.android.review.service;

import android.app.IntentService;
import android.content.Intent;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.block.caller.RealmProvider;
import com.selvimex.core.android.login.session.SessionManager;
import com.selvimex.core.android.review.ReviewServiceProvider;
import com.selvimex.core.android.review.event.ReviewFailedEvent;
import com.selvimex.core.android.review.model.Review;
import com.selvimex.core.android.review.model.ReviewEntity;
import com.selvimex.core.android.util.logging.SelvimexLog;

import javax.inject.Inject;

import io.realm.Realm;
import io.realm.RealmResults;

import retrofit.RetrofitError;

public class PostReviewService extends IntentService {
    public static final String TAG = PostReviewService.class.getName();
    @Inject
    SessionManager authManager;
    @Inject
    ReviewServiceProvider reviewApiProvider;

    public PostReviewService() {
        super("PostReviewService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The review arrives as a Parcelable extra under this exact key; a sender must use the
        // same string.
        Review review = intent.getParcelableExtra("com.selvimex.core.android.review.model.Review.REVIEW_KEY");
        postReview(review);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Field injection happens here because the system creates the service through the no-arg
        // constructor; postReview depends on both fields.
        CoreApplication.getComponent().inject(this);
    }

    /**
     * Tries once with the current token. On a RetrofitError it refreshes the token and retries
     * once. When the refresh or the retry fails, the local copy is reset and ReviewFailedEvent posted.
     */
    public void postReview(Review review) {
        // Each client is bound to one token, so after a refresh a new client is fetched rather
        // than reusing this one.
        ReviewApi reviewApi = reviewApiProvider.getService(authManager.getToken());
        try {
            reviewApi.postReview(review);
        } catch (RetrofitError e) {
            SelvimexLog.error(TAG, "error during posting review, trying to refresh token", e);
            if (authManager.refreshToken()) {
                ReviewApi reviewApiNewToken = reviewApiProvider.getService(authManager.getToken());
                try {
                    reviewApiNewToken.postReview(review);
                } catch (RetrofitError ex) {
                    resetLocalReview(review);
                    CoreApplication.getEventBus().post(new ReviewFailedEvent());
                    SelvimexLog.error(TAG, "error with posting review after refresh token", ex);
                }
            } else {
                resetLocalReview(review);
                CoreApplication.getEventBus().post(new ReviewFailedEvent());
            }
        }
    }

    /**
     * Opens its own Realm instance on the worker thread, updates the row whose id matches the
     * review, and closes the instance; the commit runs even when no row matched, leaving the data
     * unchanged.
     */
    private void resetLocalReview(Review review) {
        int id = review.getId();
        Realm selvimexRealm = RealmProvider.selvimexRealm();
        selvimexRealm.beginTransaction();
        RealmResults<ReviewEntity> entities = selvimexRealm.where(ReviewEntity.class).equalTo("id", id).findAll();
        if (!entities.isEmpty()) {
            ReviewEntity entity = entities.first();
            // Long.MIN_VALUE lies below every real millisecond timestamp, so the row reads as
            // never synced.
            entity.setSyncedMillis(Long.MIN_VALUE);
        }
        selvimexRealm.commitTransaction();
        selvimexRealm.close();
    }
}
