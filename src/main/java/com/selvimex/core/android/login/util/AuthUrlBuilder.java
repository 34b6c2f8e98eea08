package com.selvimex.core.android.login.util;

import android.net.Uri;

import com.selvimex.core.android.login.model.AuthRequestBuilder;
import com.selvimex.core.android.review.ReviewAuthClient;

/**
 * A utility class to create the authentication login request
 * including all necessary request parameters
 */
public class AuthUrlBuilder {


    public static Uri buildAuthUri(String redirectUri, ReviewAuthClient authConfig) {

        AuthRequestBuilder builder = new AuthRequestBuilder(authConfig.getLoginUrl());
        builder.setClientId(authConfig.getClientId())
                .setResponseType("code")
                .setScope("all");

        builder.setRedirectUri(redirectUri);

        return builder.build().getUri();
    }
}
