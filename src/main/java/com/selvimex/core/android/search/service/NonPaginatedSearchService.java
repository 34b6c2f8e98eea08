/*
 * Treats each start command as one request without pages. A start command that is not a cancel
 * first cancels the running request. Unless handleCancel consumes the intent, the state is set to
 * REQUESTING, progress 0 is published and requestRunnable is scheduled, which calls the subclass's
 * postTimeout.
 */
package com.selvimex.core.android.search.service;

import android.content.Intent;

/**
 * Search service that performs a single request without pagination.
 */
public abstract class NonPaginatedSearchService<T> extends BaseSearchService<T> {

    private Runnable requestRunnable = new Runnable() {
        @Override
        public void run() {
            postTimeout();
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        setRequestId(startId);
        if (!isCancelAction(intent)) {
            cancelExistingRequest();
        }
        super.onStartCommand(intent, flags, startId);
        // The intent is stored only after the superclass has handled the command, and before
        // handleCancel decides whether a request is scheduled.
        this.intent = intent;
        if (!handleCancel(intent)) {
            cancelTimeout();
        }
        return START_NOT_STICKY;
    }

    /**
     * Despite its name, this starts the request and does not touch any timer.
     */
    private void cancelTimeout() {
        state = SearchState.REQUESTING;
        publishState(0);
        scheduleTask(requestRunnable);
    }

    protected abstract void postTimeout();
}
