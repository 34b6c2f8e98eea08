/*
 * Background job that turns the redirect Intent of a login into a stored token. It holds the
 * static session write lock for the whole run, so getToken readers and refreshToken wait until the
 * exchange ends.
 */
package com.selvimex.core.android.login.session;

import android.content.Intent;

import de.greenrobot.event.util.AsyncExecutor;

import org.apache.commons.lang3.StringUtils;

class LoginTask implements AsyncExecutor.RunnableEx {

    final SessionManager sessionManager;

    private final Intent intent;

    private final String redirectUri;

    public LoginTask(SessionManager sessionManager, Intent intent, String redirectUri) {
        this.sessionManager = sessionManager;
        this.intent = intent;
        this.redirectUri = redirectUri;
    }

    @Override
    public void run() {
        SessionManager.writeLock.lock();
        try {
            sessionManager.beginLoginProgress();
            String code = sessionManager.extractCode(intent);
            // When the code is missing or blank, no request is made. The finally block still ends
            // the progress flag and releases the lock.
            if (StringUtils.isNotBlank(code)) {
                sessionManager.fetchToken(code, redirectUri);
            }
        } finally {
            sessionManager.endLoginProgress();
            SessionManager.writeLock.unlock();
        }
    }
}
