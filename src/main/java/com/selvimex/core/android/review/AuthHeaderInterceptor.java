/*
 * Retrofit request interceptor that adds a fixed Authorization value and an Accept header to every
 * outgoing request through ReviewAuthClient.addAuthHeaders, so changing credentials needs a new
 * instance.
 */
package com.selvimex.core.android.review;

import retrofit.RequestInterceptor;

final class AuthHeaderInterceptor implements RequestInterceptor {

    private final String authorization;

    private AuthHeaderInterceptor(String authorization) {
        this.authorization = authorization;
    }

    public static RequestInterceptor create(String authHeader) {
        return new AuthHeaderInterceptor(authHeader);

    }

    @Override
    public void intercept(RequestFacade request) {
        ReviewAuthClient.addAuthHeaders(authorization, request);
    }
}
