/*
 * Keeps one shared Retrofit RestAdapter for the mobile backend, built on first use against either
 * the test or the production base URL, depending on the developer settings at build time. Every
 * request it sends gets profile, key and country query parameters. Each rebuild bumps a version
 * number, so holders of older service proxies can detect with isSameVersion that they are stale.
 * One read/write lock guards both the adapter and that number.
 */
package com.selvimex.core.android.searchapi.rest;

import com.app.resources.ResourceIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.launcher.settings.DeveloperSettings;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

public class MobileBackendRestAdapter {

    /**
     * Both URLs are read once, when the class loads, so the application context must already exist
     * by then.
     */
    private static final String BASE_URL = CoreApplication.getAppContext().getString(ResourceIds.mobile_backend_base_url);
    private static final String TEST_BASE_URL = CoreApplication.getAppContext().getString(ResourceIds.mobile_backend_test_base_url);
    public static final String KEY_VALUE = "YOUR_MOBILE_BACKEND_KEY";
    public static final String PROFILE_VALUE = "AndroidCore";
    private static final String KEY_PARAM = "key";
    private static final String PROFILE_PARAM = "profile";
    private static final String COUNTRY_PARAM = "country";
    private static final ReentrantReadWriteLock LOCK = new ReentrantReadWriteLock();
    private static final ReentrantReadWriteLock.ReadLock READ_LOCK = LOCK.readLock();
    private static final ReentrantReadWriteLock.WriteLock WRITE_LOCK = LOCK.writeLock();

    /**
     * Starts at 1 and is raised by each build, so the first adapter built carries version 2.
     */
    private static int mAdapterVersion = 1;

    private static RestAdapter INSTANCE;

    /**
     * Writes INSTANCE and mAdapterVersion, so callers must hold WRITE_LOCK.
     */
    private static void createInstance(String endPoint) {

        RestAdapter.Builder builder = new RestAdapter.Builder()
                .setEndpoint(endPoint)
                .setRequestInterceptor(new RequestInterceptor() {
                    @Override
                    public void intercept(RequestFacade request) {
                        request.addQueryParam(PROFILE_PARAM, PROFILE_VALUE);
                        request.addQueryParam(KEY_PARAM, KEY_VALUE);
                        // The country is read from resources on every request, not when the
                        // adapter is built.
                        request.addQueryParam(COUNTRY_PARAM, CoreApplication.getAppContext().getString(ResourceIds.appCode));
                    }
                });
        if (CoreApplication.isDebug()) {
            builder.setLogLevel(RestAdapter.LogLevel.FULL);
        }
        INSTANCE = builder
                .build();
        // Bumped after INSTANCE is replaced, so a holder that stored version 2 sees
        // isSameVersion(2) turn false after the next rebuild.
        mAdapterVersion++;
    }

    public static boolean isSameVersion(int adapterVersion) {
        READ_LOCK.lock();
        try {
            return mAdapterVersion == adapterVersion;
        } finally {
            READ_LOCK.unlock();
        }
    }

    public static int getAdapterVersion() {
        READ_LOCK.lock();
        try {
            return mAdapterVersion;
        } finally {
            READ_LOCK.unlock();
        }
    }

    /**
     * Rebuilds at once rather than clearing INSTANCE, so a changed test-API toggle takes effect on
     * the next getInstance.
     */
    public static void setDirty() {
        WRITE_LOCK.lock();
        try {
            recreateInstance();
        } finally {
            WRITE_LOCK.unlock();
        }
    }

    private static void recreateInstance() {
        String endPoint;
        // A fresh DeveloperSettings on each rebuild reads the toggle's current value.
        DeveloperSettings developerSettings = new DeveloperSettings(CoreApplication.getAppContext());
        endPoint = developerSettings.isTestApiEnabled() ? TEST_BASE_URL : BASE_URL;
        createInstance(endPoint);
    }

    public static RestAdapter getInstance() {
        READ_LOCK.lock();
        try {
            if (INSTANCE != null) return INSTANCE;
        } finally {
            READ_LOCK.unlock();
        }

        WRITE_LOCK.lock();
        try {
            // Checked again because another thread may have built the adapter between the two
            // locks.
            if (INSTANCE == null) {
                recreateInstance();
            }
            return INSTANCE;
        } finally {
            WRITE_LOCK.unlock();
        }
    }
}
