/*
 * MainThreadRunner that queues runnables on a Handler of the main thread, whichever thread calls
 * post.
 */
package com.selvimex.core.android.util;

import android.os.Handler;
import android.os.Looper;

public class MainThreadExecutor implements MainThreadRunner {

    private Handler mainHandler;

    public MainThreadExecutor() {
        // Binding to the main Looper means the executor itself can be created on any thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
