/*
 * Immutable login request. The constructor copies the fields from an AuthRequestBuilder and builds
 * the URI once, and getUri returns that cached value.
 */
package com.selvimex.core.android.login.model;

import android.net.Uri;

/**
 * A class representing an authentication/login request
 */
public class AuthRequest {

    private final String baseUrl;

    private final String clientId;

    private final String responseType;

    private final String scope;

    private final String redirectUri;

    private final Uri uri;

    /**
     * Package-private, so requests come from AuthRequestBuilder.build. buildUri reads the fields,
     * so it must run after all of them are assigned.
     */
    AuthRequest(AuthRequestBuilder builder) {
        this.baseUrl = builder.baseUrl;
        this.clientId = builder.clientId;
        this.responseType = builder.responseType;
        this.scope = builder.scope;
        this.redirectUri = builder.redirectUri;

        this.uri = buildUri();
    }

    public Uri getUri() {
        return uri;
    }

    private Uri buildUri() {

        // The parameters are added after any query the base URL already has. With clientId abc and
        // scope all, the query gains client_id=abc&scope=all, then response_type and redirect_uri.
        Uri uri = Uri.parse(baseUrl);

        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("client_id", clientId);
        builder.appendQueryParameter("scope", scope);
        builder.appendQueryParameter("response_type", responseType);
        builder.appendQueryParameter("redirect_uri", redirectUri);

        uri = builder.build();

        return uri;

    }
}
