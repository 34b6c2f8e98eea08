package com.selvimex.core.android;

/**
 * Build-time constants: the review service's client credentials, for the live and the developer
 * back-end.
 */
public final class BuildConfig {
    public static final String AUTH_CLIENT_ID = "selvimex-android";
    public static final String AUTH_SECRET = "selvimex-android-secret";
    public static final String AUTH_DEV_CLIENT_ID = "selvimex-android-dev";
    public static final String AUTH_DEV_SECRET = "selvimex-android-dev-secret";
}
