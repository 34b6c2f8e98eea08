/*
 * Runs one load on the loader's executor thread and posts the LoadResult to the main thread. The
 * callback fires every time, with bytes on success or with the IOException as the error; other
 * exceptions are not caught here.
 */
package com.selvimex.core.android.util;

import java.io.IOException;

/**
 * Task that preserves the {@link Runnable} contract, and offers an easy holder of load information.
 */
class LoadTask implements Runnable {

    final AsyncStreamLoader loader;

    final LoadCallback callback;

    private final String path;

    public LoadTask(AsyncStreamLoader loader, String path, LoadCallback callback) {
        this.loader = loader;
        this.path = path;
        this.callback = callback;
    }

    @Override
    public void run() {
        final LoadResult result = new LoadResult();
        try {
            result.setBytes(loader.loadBytes(path));
        } catch (IOException e) {
            result.setError(e);
        }
        loader.mainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(result);
            }
        });
    }

}
