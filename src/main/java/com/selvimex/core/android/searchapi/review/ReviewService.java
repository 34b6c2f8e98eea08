/*
 * Fetches a company's reviews through a cached IReviewService proxy. getInstance hands the lock
 * and the current holder to RestServiceCache and keeps the holder it returns. getCompanyReviews
 * turns the numeric range into query strings and reduces the response to its list of reviews.
 */
package com.selvimex.core.android.searchapi.review;

import com.selvimex.core.android.generic.RestServiceCache;
import com.selvimex.core.android.generic.VersionedHolder;
import com.selvimex.core.android.searchapi.review.model.ReviewRemote;
import com.selvimex.core.android.searchapi.review.model.ReviewsResponse;

import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import rx.Observable;
import rx.functions.Func1;

public class ReviewService {
    /**
     * Holds the proxy together with a version, replaced by whatever RestServiceCache returns on
     * each call.
     */
    private static VersionedHolder<IReviewService> INSTANCE;
    private static final ReentrantReadWriteLock LOCK = new ReentrantReadWriteLock();

    private static IReviewService getInstance() {
        LOCK.readLock().lock();
        try {

            INSTANCE = RestServiceCache.getOrCreateService(LOCK, INSTANCE, IReviewService.class);
            return INSTANCE.getValue();
        } finally {
            LOCK.readLock().unlock();
        }
    }

    public static Observable<List<ReviewRemote>> getCompanyReviews(String companyId, int reviewsFrom, int reviewsTo) {
        // The range is sent as text, so 0 and 10 become "0" and "10".
        return getInstance().search(companyId, String.valueOf(reviewsFrom), String.valueOf(reviewsTo))
                .map(new Func1<ReviewsResponse, List<ReviewRemote>>() {
                    @Override
                    public List<ReviewRemote> call(ReviewsResponse reviewsResponse) {
                        // Passes the list through as is; it is null if the reply carried no
                        // reviews field.
                        return reviewsResponse.getReviews();
                    }
                });
    }
}
