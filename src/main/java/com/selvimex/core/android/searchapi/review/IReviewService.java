/*
 * Retrofit interface for GET /reviews: the review id and the from/to range go out as the id,
 * reviews_from and reviews_to query parameters, and the parsed ReviewsResponse is emitted through
 * an Observable.
 */
package com.selvimex.core.android.searchapi.review;

import com.selvimex.core.android.searchapi.review.model.ReviewsResponse;

import retrofit.http.GET;
import retrofit.http.Query;

import rx.Observable;

public interface IReviewService {

    public static final String REVIEW_ID_PARAM = "id";
    public static final String REVIEWS_FROM_PARAM = "reviews_from";
    public static final String REVIEWS_TO_PARAM = "reviews_to";

    @GET("/reviews")
    Observable<ReviewsResponse> search(@Query(REVIEW_ID_PARAM) String reviewId, @Query(REVIEWS_FROM_PARAM) String reviewsFrom, @Query(REVIEWS_TO_PARAM) String reviewsTo);
}
