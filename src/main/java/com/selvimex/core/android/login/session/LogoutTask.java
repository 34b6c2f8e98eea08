/*
 * Background job that logs the user out. Under the session write lock it drops the cached token
 * and deletes every stored AccessToken in one Realm transaction.
 */
package com.selvimex.core.android.login.session;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.block.caller.RealmProvider;
import com.selvimex.core.android.login.events.LogoutEvent;
import com.selvimex.core.android.login.model.AccessToken;

import de.greenrobot.event.util.AsyncExecutor;

import io.realm.Realm;

class LogoutTask implements AsyncExecutor.RunnableEx {

    final SessionManager sessionManager;

    LogoutTask(SessionManager sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public void run() {
        SessionManager.writeLock.lock();
        try {
            sessionManager.token = null;

            Realm realm = RealmProvider.selvimexRealm();

            realm.beginTransaction();
            realm.clear(AccessToken.class);
            realm.commitTransaction();
            realm.close();

        } finally {
            // These steps run even if clearing Realm throws. Listeners still get a LogoutEvent,
            // and the refreshing flag that logout set is cleared, so isLoggedIn again depends on
            // the token.
            CoreApplication.getEventBus().post(new LogoutEvent());
            sessionManager.refreshing = false;
            SessionManager.writeLock.unlock();
        }
    }
}
