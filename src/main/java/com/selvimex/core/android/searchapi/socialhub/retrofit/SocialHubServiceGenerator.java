/*
 * Lazily creates and caches a Retrofit ISocialHubService, rebuilding it whenever the inherited
 * mIsAdapterDirty flag is set. Under READ_LOCK, createSocialHubService returns the cached service
 * if the flag is clear. Otherwise it calls updateInstance, which builds a new adapter from the
 * inherited builder under WRITE_LOCK and clears the flag.
 */
package com.selvimex.core.android.searchapi.socialhub.retrofit;

import com.app.resources.ResourceIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.review.RealmReviewClient;

import retrofit.RestAdapter;

public class SocialHubServiceGenerator extends RealmReviewClient {

    private ISocialHubService mSocialHubService;

    public ISocialHubService createSocialHubService() {
        READ_LOCK.lock();
        try {
            if (!mIsAdapterDirty) {
                return mSocialHubService;
            }
        } finally {
            READ_LOCK.unlock();
        }

        // The read lock is already released here, because the rebuild takes the write lock on its
        // own.
        updateInstance();

        return mSocialHubService;
    }

    private void updateInstance() {
        WRITE_LOCK.lock();
        try {
            RestAdapter adapter = getAdapterBuilder()
                    .build();

            mSocialHubService = adapter.create(ISocialHubService.class);

            mIsAdapterDirty = false;
        } finally {
            WRITE_LOCK.unlock();
        }
    }

    @Override
    protected void initServiceUrl() {
        // Picks the test or production URL resource based on the inherited mIsUsingTestApi flag,
        // then resolves it to a string through the application context.
        int urlKey = mIsUsingTestApi ? ResourceIds.social_hub_url_test : ResourceIds.social_hub_url;
        mServiceUrl = CoreApplication.getAppContext().getString(urlKey);
    }

    @Override
    protected void onLanguageChanged() {

    }
}
