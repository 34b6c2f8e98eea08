package com.selvimex.core.android.util;

import android.content.Context;

import com.selvimex.core.android.util.logging.SelvimexLog;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class AsyncFileSaver implements FileSaver {

    /**
     * Factory method that uses {@link ThreadPoolExecutor} with a fixed number of threads.
     *
     * @param context
     *            application context required to get access to filesystem.
     * @param numThreads
     *            number of threads allocated to saving files.
     *
     * @return {@link AsyncFileSaver} using a {@link ThreadPoolExecutor}.
     */
    public static AsyncFileSaver createWithThreads(Context context, int numThreads) {
        // A fixed pool with an unbounded queue queues work instead of rejecting it. DiscardPolicy
        // then only drops tasks after shutdown, silently and without a callback.
        ThreadPoolExecutor executor = new ThreadPoolExecutor(numThreads, numThreads, 0, TimeUnit.MILLISECONDS,
                new LinkedBlockingQueue<Runnable>());
        executor.setRejectedExecutionHandler(new ThreadPoolExecutor.DiscardPolicy());
        return new AsyncFileSaver(context, executor);
    }

    Context context;
    private ExecutorService executor;

    MainThreadRunner mainThreadRunner;

    /**
     * Keyed by task instance. An entry is removed when its callback runs or on cancel.
     */
    Map<FileSaveTask, SaveCallback> pendingSaves;

    public AsyncFileSaver(Context context, ExecutorService executor) {
        this.context = context;
        this.executor = executor;
        mainThreadRunner = new MainThreadExecutor();
        pendingSaves = new HashMap<>();
    }

    @Override
    public void save(String fileName, byte[] data, SaveCallback callback) {
        FileSaveTask task = new FileSaveTask(this, fileName, data);
        // The callback is registered before execute, so a finished task always finds its entry.
        pendingSaves.put(task, callback);
        executor.execute(task);
    }

    /**
     * Matches the callback by reference and drops only the first task using it. The file is still
     * written.
     */
    public void cancel(SaveCallback callback) {
        for (Map.Entry<FileSaveTask, SaveCallback> entry : pendingSaves.entrySet()) {
            if (callback == entry.getValue()) {
                pendingSaves.remove(entry.getKey());
                // The task itself keeps running; only its callback is dropped.
                SelvimexLog.debug("CORE_ASYNC_FILE_SAVER", "Found callback, and will cancel it."); 
                break;
            }
        }
    }

}
