/*
 * Supplies the review API service authenticated with a user access token. getService compares the
 * token's type and value with the cached pair. It rebuilds the Retrofit service under the write
 * lock when they differ or the adapter is dirty, and returns null for a null token. Each request's
 * headers are read from the cached pair through ReviewRequestInterceptor. The endpoint embeds a
 * review app code that is re-read on language changes; a different code marks the adapter dirty.
 */
package com.selvimex.core.android.review;

import com.app.resources.ResourceIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.login.model.AccessToken;
import com.selvimex.core.android.review.service.ReviewApi;

import retrofit.RequestInterceptor.RequestFacade;
import retrofit.RestAdapter.Builder;

public class ReviewServiceProvider extends BaseReviewClient {

    private ReviewApi reviewService;

    /**
     * Holds the token type, while cachedClientSecret holds the access token; together they form
     * the Authorization header.
     */
    private String cachedClientId = "";

    private String cachedClientSecret = "";

    private String cachedAppCode;

    public ReviewServiceProvider() {
        super();
    }

    public ReviewApi getService(AccessToken token) {
        READ_LOCK.lock();
        // Every path releases the read lock once: the finally block covers a non-null token,
        // including the cached return, and the unlock below covers a null one.
        if (token != null) {
            try {
                if (cachedClientId.equals(token.getTokenType()) &&
                    cachedClientSecret.equals(token.getAccessToken()) &&
                    !mIsAdapterDirty) {
                    return reviewService;
                }
            } finally {
                READ_LOCK.unlock();
            }
            updateService(token.getTokenType(), token.getAccessToken());
            return reviewService;
        }
        READ_LOCK.unlock();
        return null;
    }

    private void updateService(String clientId, String clientSecret) {
        WRITE_LOCK.lock();
        try {
            if (cachedClientId.equals(clientId) &&
                cachedClientSecret.equals(clientSecret) &&
                !mIsAdapterDirty) {
                return;
            }
            cachedClientId = clientId;
            cachedClientSecret = clientSecret;

            Builder adapterBuilder = getAdapterBuilder();

            adapterBuilder.setRequestInterceptor(ReviewRequestInterceptor.create(this));
            reviewService = adapterBuilder.build().create(ReviewApi.class);

            mIsAdapterDirty = false;
        } finally {
            WRITE_LOCK.unlock();
        }
    }

    void addHeaders(RequestFacade request) {
        String token;
        READ_LOCK.lock();
        try {
            // For a token of type "Bearer" and value "xyz", the header is "Bearer xyz".
            token = cachedClientId + " " + cachedClientSecret;
        } finally {
            READ_LOCK.unlock();
        }
        request.addHeader(AUTHORIZATION_HEADER, token);
        request.addHeader(ACCEPT_HEADER, JSON_TYPE);
        request.addHeader(CONTENT_TYPE_HEADER, JSON_TYPE);
    }

    @Override
    protected void initServiceUrl() {
        int reviewUrlRes;
        if (mIsUsingTestApi) {
            reviewUrlRes = ResourceIds.review_url_test;
        } else {
            reviewUrlRes = ResourceIds.review_url;
        }
        mServiceUrl = CoreApplication.getAppContext().getString(reviewUrlRes, getReviewAppCode());
    }

    private String getReviewAppCode() {
        if (cachedAppCode == null) {
            cachedAppCode = CoreApplication.getAppContext().getString(ResourceIds.appCodeReviews);
        }
        return cachedAppCode;
    }

    @Override
    protected void onLanguageChanged() {
        String newAppCode = CoreApplication.getAppContext().getString(ResourceIds.appCodeReviews);
        // cachedAppCode is updated before initServiceUrl, so the rebuilt URL gets the new code
        // through getReviewAppCode.
        if (!newAppCode.equals(cachedAppCode)) {
            mIsAdapterDirty = true;
            cachedAppCode = newAppCode;
            initServiceUrl();
        }
    }
}
