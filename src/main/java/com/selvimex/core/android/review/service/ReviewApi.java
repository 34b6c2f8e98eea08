/*
 * Retrofit interface: a synchronous POST to /review sending the review as the body; failures throw
 * RetrofitError.
 */
package com.selvimex.core.android.review.service;

import com.selvimex.core.android.review.model.Review;
import com.selvimex.core.android.review.model.ReviewResponse;

import retrofit.http.Body;
import retrofit.http.POST;

public interface ReviewApi {

    @POST("/review")
    ReviewResponse postReview(@Body Review review);

}
