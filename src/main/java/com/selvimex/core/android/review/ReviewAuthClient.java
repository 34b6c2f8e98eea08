/*
 * Provides the token service for the review backend, authenticated with HTTP Basic client
 * credentials. The credentials and the endpoint come from string resources chosen by the test-API
 * setting, with the encoded credentials placed in the URL; setClient can replace the credentials.
 * getReviewService returns the cached service while the adapter is clean and otherwise rebuilds it
 * under the write lock with a new header interceptor. The login URL is kept separately and
 * recomputed on language changes.
 */
package com.selvimex.core.android.review;

import android.content.Context;
import android.util.Base64;

import com.app.resources.ResourceIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.login.api.TokenService;
import com.selvimex.core.android.util.logging.SelvimexLog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import retrofit.RequestInterceptor.RequestFacade;
import retrofit.RestAdapter.Builder;

public class ReviewAuthClient extends BaseReviewClient {

    public static final String TAG = ReviewAuthClient.class.getName();

    private TokenService reviewService;
    private String loginUrl;
    private String clientId;
    private String clientSecret;

    public ReviewAuthClient() {
        super();
        initServiceUrl();
    }

    public TokenService getReviewService() {
        READ_LOCK.lock();
        try {
            // Fast path under the read lock, which is released before rebuildService because it
            // cannot be upgraded.
            if (!mIsAdapterDirty) {
                return reviewService;
            }
        } finally {
            READ_LOCK.unlock();
        }

        rebuildService();
        return reviewService;
    }

    private void rebuildService() {
        WRITE_LOCK.lock();
        try {
            // Another thread may have rebuilt between the read lock's release and this lock, so
            // the flag is checked again.
            if (!mIsAdapterDirty) {
                return;
            }
            Builder adapterBuilder = getAdapterBuilder();

            // The credentials are fixed into the interceptor here, so values from setClient take
            // effect only through this rebuild.
            adapterBuilder.setRequestInterceptor(AuthHeaderInterceptor.create(buildBasicAuth(clientId, clientSecret)));
            reviewService = adapterBuilder.build().create(TokenService.class);
            mIsAdapterDirty = false;
        } finally {
            WRITE_LOCK.unlock();
        }
    }

    static void addAuthHeaders(String authorization, RequestFacade request) {
        request.addHeader(AUTHORIZATION_HEADER, authorization);
        request.addHeader(ACCEPT_HEADER, JSON_TYPE);
    }

    @Override
    protected void initServiceUrl() {
        int clientIdRes;
        int clientSecretRes;
        int reviewUrlRes;
        Context context = CoreApplication.getAppContext();
        // Resets clientId and clientSecret from resources, so toggling the test API replaces
        // values set earlier through setClient.
        if (mIsUsingTestApi) {
            clientIdRes = ResourceIds.client_id_test;
            clientSecretRes = ResourceIds.client_secret_test;
            reviewUrlRes = ResourceIds.auth_url_test;
        } else {
            clientIdRes = ResourceIds.client_id;
            clientSecretRes = ResourceIds.client_secret;
            reviewUrlRes = ResourceIds.auth_url;
        }
        clientId = context.getString(clientIdRes);
        clientSecret = context.getString(clientSecretRes);
        try {
            String utfClientId = URLEncoder.encode(clientId, "UTF-8");
            String utfClientSecret = URLEncoder.encode(clientSecret, "UTF-8");
            // The credentials are URL-encoded before substitution; for example, a client id of "a
            // b" becomes "a+b". Java always supports UTF-8, so the catch branch only logs and
            // leaves the previous URL.
            mServiceUrl = context.getString(reviewUrlRes, utfClientId, utfClientSecret);
        } catch (UnsupportedEncodingException e) {
            SelvimexLog.error(TAG, "Exception during parsing clientId", e);
        }

        initLoginUrl();
    }

    private void initLoginUrl() {
        int reviewLoginUrl;

        if (mIsUsingTestApi) {
            reviewLoginUrl = ResourceIds.login_url_test;
        } else {
            reviewLoginUrl = ResourceIds.login_url;
        }
        Context context = CoreApplication.getAppContext();
        // The login URL combines the app code with the review-language resource, which is why
        // onLanguageChanged recomputes only this value.
        loginUrl = context.getString(reviewLoginUrl, context.getString(ResourceIds.appCode),
            context.getString(ResourceIds.languageReviews));
    }

    /**
     * Replaces the client credentials; the token service is rebuilt with them on its next use.
     */
    public void setClient(String clientId, String clientSecret) {
        WRITE_LOCK.lock();
        try {
            this.clientId = clientId;
            this.clientSecret = clientSecret;
            mIsAdapterDirty = true;
        } finally {
            WRITE_LOCK.unlock();
        }
    }

    public String getClientId() {
        READ_LOCK.lock();
        try {
            return clientId;
        } finally {
            READ_LOCK.unlock();
        }
    }

    public String getLoginUrl() {
        READ_LOCK.lock();
        try {
            return loginUrl;
        } finally {
            READ_LOCK.unlock();
        }
    }

    private static String buildBasicAuth(String clientId, String clientSecret) {
        // NO_WRAP keeps the encoded value on one header line; for id "a" and secret "b" the result
        // is "Basic YTpi".
        return "Basic " + Base64.encodeToString((clientId + ":" + clientSecret).getBytes(), Base64.NO_WRAP);
    }

    @Override
    protected void onLanguageChanged() {
        initLoginUrl();
    }
}
