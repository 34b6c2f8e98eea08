/*
 * Manages the user's session: a cached AccessToken backed by one stored Realm row, plus the login,
 * logout and refresh flows. login and logout queue LoginTask or LogoutTask on a shared
 * AsyncExecutor. Those tasks and refreshToken hold the static write lock while they change the
 * token, and getToken takes the read lock. The token is loaded lazily from Realm, and each new
 * token is written back in place of the older row. The refreshing flag marks a pending logout, so
 * isLoggedIn reports false before the task runs.
 */
package com.selvimex.core.android.login.session;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.app.resources.ResourceIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.block.caller.RealmProvider;
import com.selvimex.core.android.events.LabeledFlag;
import com.selvimex.core.android.generic.thread.MainThreadChecker;
import com.selvimex.core.android.login.api.TokenService;
import com.selvimex.core.android.login.events.LoginSuccessEvent;
import com.selvimex.core.android.login.model.AccessToken;
import com.selvimex.core.android.review.ReviewAuthClient;
import com.selvimex.core.android.util.logging.SelvimexLog;

import de.greenrobot.event.util.AsyncExecutor;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import org.apache.commons.lang3.StringUtils;

import retrofit.RetrofitError;

public class SessionManager {

    public static final String TAG = SessionManager.class.getName();

    /**
     * Static, so every SessionManager instance shares this lock with the task classes, which lock
     * it directly.
     */
    public static final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public static final ReentrantReadWriteLock.ReadLock readLock = lock.readLock();
    public static final ReentrantReadWriteLock.WriteLock writeLock = lock.writeLock();

    /**
     * Shared by all instances and created lazily by ensureExecutor.
     */
    private static AsyncExecutor executor;

    private final ReviewAuthClient authConfig;

    /**
     * Cached detached token. Null means it is not loaded yet, is absent, or was cleared by logout.
     * Package-private so the tasks can set it.
     */
    AccessToken token;

    /**
     * Set by logout before its task is queued and cleared when LogoutTask finishes.
     */
    boolean refreshing;

    public SessionManager(ReviewAuthClient authConfig) {
        this.authConfig = authConfig;
    }

    public AccessToken getToken() {
        readLock.lock();
        try {
            // While no token is stored, each call reads Realm again, because the cache stays null.
            if (token == null) {
                token = loadStoredToken();
            }
            return token;
        } finally {
            readLock.unlock();
        }
    }

    public boolean isLoggedIn() {
        // False while a logout is pending, even if the cached token is still set.
        return !refreshing && getToken() != null;
    }

    private AccessToken loadStoredToken() {
        Realm realm = RealmProvider.selvimexRealm();
        RealmResults<AccessToken> databaseList = realm.where(AccessToken.class).findAll();
        AccessToken copy = null;
        if (!databaseList.isEmpty()) {

            AccessToken originalCopy = databaseList.first();

            copy = AccessToken.copyOf(originalCopy);
        }

        realm.close();

        return copy;
    }

    private void storeToken(AccessToken token) {
        Realm realm = RealmProvider.selvimexRealm();
        realm.beginTransaction();
        // Older rows are deleted in the same transaction, so at most one token is stored and
        // loadStoredToken can take first().
        realm.where(AccessToken.class).findAll().clear();
        realm.copyToRealm(token);
        realm.commitTransaction();
        realm.close();
    }

    public void login(Intent intent, String redirectUri) {
        ensureExecutor();
        executor.execute(new LoginTask(this, intent, redirectUri));
    }

    public void logout() {
        refreshing = true;
        ensureExecutor();
        executor.execute(new LogoutTask(this));
    }

    String extractCode(Intent intent) {
        Uri uri = intent.getData();
        String code = null;
        // An Intent without data gives null, which LoginTask treats as blank and skips the
        // exchange.
        if (uri != null) {
            code = uri.getQueryParameter("code");
        }
        return code;
    }

    void fetchToken(String code, String redirectUri) {
        // The Retrofit call blocks, so it must run off the main thread, as it does when LoginTask
        // calls it from the executor.
        MainThreadChecker.assertNotMainThread("Fetching token token");

        TokenService tokenService = authConfig.getReviewService();
        try {

            token = tokenService.fetchAccessToken(code, "authorization_code", redirectUri);
            CoreApplication.getEventBus().post(new LoginSuccessEvent());
            storeToken(token);
        } catch (RetrofitError error) {
            SelvimexLog.error(TAG, error.getMessage());
        }
    }

    /**
     * Returns true only when the server returns a new token and it is stored. Returns false when
     * there is no cached token, when the refresh token is blank (which also clears the cache), or
     * when the request fails.
     */
    public boolean refreshToken() {
        writeLock.lock();
        try {
            MainThreadChecker.assertNotMainThread("Refresh token");

            // Only the in-memory cache is checked, so a stored token never loaded through getToken
            // counts as absent here.
            if (token == null) {
                return false;
            }

            String refreshToken = token.getRefreshToken();
            if (StringUtils.isBlank(refreshToken)) {
                token = null;
                return false;
            }

            TokenService tokenService = authConfig.getReviewService();

            try {

                token = tokenService.refreshAccessToken(authConfig.getClientId(), refreshToken);

                storeToken(token);
                return true;
            } catch (RetrofitError error) {
                SelvimexLog.error(TAG, "error during token refresh", error);
                return false;
            }

        } finally {
            writeLock.unlock();
        }
    }

    /**
     * Posts a labeled flag set to true with the in-progress text. endLoginProgress posts the
     * matching false flag, and LoginTask calls both around the exchange.
     */
    final void beginLoginProgress() {
        Context context = CoreApplication.getAppContext();
        String text = context.getString(ResourceIds.login_in_progress);
        CoreApplication.getEventBus().post(new LabeledFlag(text, true));
    }

    final void endLoginProgress() {
        CoreApplication.getEventBus().post(new LabeledFlag(false));
    }

    private void ensureExecutor() {
        // Created on the first login or logout and reused afterwards.
        if (executor == null) {
            executor = AsyncExecutor.create();
        }
    }
}
