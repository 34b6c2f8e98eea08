/*
 * Shared base for the review REST clients: it picks the test or live endpoint, builds a Retrofit
 * adapter around an OkHttp client and a Gson converter, and guards its state with one read-write
 * lock. Subclasses set mServiceUrl in initServiceUrl, which the constructor calls. They build
 * their service while mIsAdapterDirty is set and clear the flag afterwards. The notify methods
 * take the write lock and only mark state for a rebuild, which happens on the subclass's next
 * getter call.
 */
package com.selvimex.core.android.review;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.launcher.settings.DeveloperSettings;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.squareup.okhttp.OkHttpClient;

import io.realm.RealmObject;

import java.io.IOException;
import java.util.concurrent.locks.ReentrantReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock.ReadLock;
import java.util.concurrent.locks.ReentrantReadWriteLock.WriteLock;

import retrofit.RestAdapter.Builder;
import retrofit.RestAdapter.LogLevel;
import retrofit.client.OkClient;
import retrofit.client.Request;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;
import retrofit.mime.TypedByteArray;

public abstract class BaseReviewClient {

    public static final String ACCEPT_HEADER = "Accept";

    public static final String AUTHORIZATION_HEADER = "Authorization";

    public static final String CONTENT_TYPE_HEADER = "Content-Type";

    public static final String JSON_TYPE = "application/json";

    protected GsonConverter mGsonConverter;

    private Builder mAdapterBuilder;

    /**
     * Subclasses check the dirty flag under the read lock and rebuild under the write lock. A
     * ReentrantReadWriteLock cannot upgrade a held read lock, so the read lock must be released
     * first.
     */
    protected final ReentrantReadWriteLock LOCK = new ReentrantReadWriteLock();

    protected final ReadLock READ_LOCK = LOCK.readLock();

    protected final WriteLock WRITE_LOCK = LOCK.writeLock();

    /**
     * Starts true, and only a subclass rebuild clears it, so the first service request builds the
     * adapter.
     */
    protected boolean mIsAdapterDirty = true;

    protected boolean mIsUsingTestApi;

    protected String mServiceUrl;

    public BaseReviewClient() {
        // Runs the overridden initServiceUrl before subclass field initializers have run, so that
        // method cannot rely on them.
        mIsUsingTestApi = new DeveloperSettings(CoreApplication.getAppContext()).isTestApiEnabled();
        initServiceUrl();

    }

    private void initGsonConverter() {
        Gson gson = getGsonBuilder().create();
        mGsonConverter = new GsonConverter(gson);
    }

    protected GsonBuilder getGsonBuilder() {
        return new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {

            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                // Leaves out fields declared by RealmObject itself, so only a model's own fields
                // go to and from JSON.
                return f.getDeclaringClass().equals(RealmObject.class);
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        });
    }

    protected GsonConverter getGsonConverter() {
        // Built once and reused across adapter rebuilds; the dirty flag does not reset it.
        if (mGsonConverter == null) {
            initGsonConverter();
        }

        return mGsonConverter;
    }

    protected Builder getAdapterBuilder() {
        if (mIsAdapterDirty || mAdapterBuilder == null) {
            mAdapterBuilder = createAdapterBuilder();
        }

        return mAdapterBuilder;
    }

    /**
     * Reads mServiceUrl at call time, so initServiceUrl must have run first. Debug builds log full
     * requests and responses.
     */
    protected Builder createAdapterBuilder() {
        Builder builder = new Builder()
            .setEndpoint(mServiceUrl)
            .setClient(new OkClient(new OkHttpClient()) {
                @Override
                public Response execute(Request request) throws IOException {
                    // The OkHttp this build uses (2.7) refuses a POST with no body; TokenService's POSTs carry
                    // only query parameters, so they are sent with an empty one.
                    if (request.getBody() == null && "POST".equals(request.getMethod())) {
                        request = new Request(request.getMethod(), request.getUrl(), request.getHeaders(),
                            new TypedByteArray(null, new byte[0]));
                    }
                    return super.execute(request);
                }
            })
            .setConverter(getGsonConverter());
        if (CoreApplication.isDebug()) {
            builder.setLogLevel(LogLevel.FULL);
        }

        return builder;
    }

    public void notifyTestApiSettingsChanged(boolean isUsingTestApi) {
        WRITE_LOCK.lock();
        try {
            // Only a real change marks the adapter dirty, so repeated notifications with the same
            // value cause no rebuild.
            if (mIsUsingTestApi != isUsingTestApi) {
                mIsUsingTestApi = isUsingTestApi;
                mIsAdapterDirty = true;

                initServiceUrl();
            }
        } finally {
            WRITE_LOCK.unlock();
        }
    }

    /**
     * Notifies clients to update any language specific data
     */
    public void notifyLanguageChanged(){
        WRITE_LOCK.lock();
        try {
            onLanguageChanged();
        } finally {
            WRITE_LOCK.unlock();
        }
    }

    protected abstract void initServiceUrl();

    protected abstract void onLanguageChanged();
}
