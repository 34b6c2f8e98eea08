/*
 * Retrofit interceptor that asks the owning ReviewServiceProvider for headers on each request, so
 * the Authorization value follows the provider's current cached token rather than one fixed at
 * creation.
 */
package com.selvimex.core.android.review;

import retrofit.RequestInterceptor;

final class ReviewRequestInterceptor implements RequestInterceptor {

    private final ReviewServiceProvider provider;

    private ReviewRequestInterceptor(ReviewServiceProvider provider) {
        this.provider = provider;
    }

    public static RequestInterceptor create(ReviewServiceProvider reviewServiceImp) {
        return new ReviewRequestInterceptor(reviewServiceImp);
    }

    @Override
    public void intercept(RequestFacade request) {
        provider.addHeaders(request);
    }
}
