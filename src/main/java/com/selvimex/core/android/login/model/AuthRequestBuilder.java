/*
 * Fluent builder that collects login request parameters. Each setter stores its value and returns
 * the same builder for chaining, and build passes the builder itself to the AuthRequest
 * constructor.
 */
package com.selvimex.core.android.login.model;

public final class AuthRequestBuilder {

    /**
     * Package-private so AuthRequest can read these fields directly. A value that is never set
     * stays null.
     */
    String baseUrl;

    String clientId;

    String responseType;

    String scope;

    String redirectUri;

    public AuthRequestBuilder(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public AuthRequestBuilder setClientId(String clientId) {
        this.clientId = clientId;
        return this;
    }

    public AuthRequestBuilder setResponseType(String responseType) {
        this.responseType = responseType;
        return this;
    }

    public AuthRequestBuilder setScope(String scope) {
        this.scope = scope;
        return this;
    }

    public AuthRequestBuilder setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
        return this;
    }

    public AuthRequest build() {
        return new AuthRequest(this);
    }

}
