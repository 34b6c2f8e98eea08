/*
 * Makes stream loading asynchronous: load queues a LoadTask on the executor and returns at once,
 * and the task posts its LoadResult back through mainThreadRunner. Subclasses only supply
 * openStream.
 */
package com.selvimex.core.android.util;

import android.content.Context;

import java.util.concurrent.ExecutorService;

/**
 * Loads a stream in an executor thread. Provided results via callback interface.
 */
public abstract class AsyncStreamLoader extends AbstractStreamLoader implements StreamLoader {

    private ExecutorService executor;
    /**
     * Package-private so LoadTask can post results through it; the constructor sets it to a
     * MainThreadExecutor.
     */
    MainThreadRunner mainThreadRunner;

    @Override
    public void load(String resource, LoadCallback callback) {
        executor.execute(new LoadTask(this, resource, callback));
    }

    public AsyncStreamLoader(Context context, ExecutorService executor) {
        super(context);
        this.executor = executor;
        mainThreadRunner = new MainThreadExecutor();
    }

}
