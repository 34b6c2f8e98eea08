/*
 * IntentService that returns itself through a SharedObjectBinder; runOrQueue stores callbacks
 * until a subclass calls markReady, which runs the stored ones in insertion order, clears them,
 * then sets initialized so later callbacks run at once on the caller's thread.
 */
package com.selvimex.shared.object.intentservice;

import android.app.IntentService;
import android.content.Intent;
import android.os.IBinder;

import com.selvimex.shared.object.service.SharedObjectBinder;

import java.util.Vector;

public abstract class SharedObjectIntentService<T> extends IntentService {

    private final IBinder binder = new SharedObjectBinder(this);
    protected Vector<Runnable> pendingTasks = new Vector<Runnable>();
    private boolean initialized;

    public SharedObjectIntentService(String name) {
        super(name);
    }

    @Override public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override public void onCreate() {
        super.onCreate();
    }

    public void runOrQueue(Runnable ready) {
        if (initialized) {
            ready.run();
        } else {
            pendingTasks.add(ready);
        }
    }

    /**
     * Lets a connection withdraw its ready callback on reset if markReady has not run it yet.
     */
    public void removePendingTask(Runnable task) {
        pendingTasks.remove(task);
    }

    protected void markReady() {
        runPendingTasks();
        initialized = true;
    }

    private void runPendingTasks() {
        for (Runnable pendingTask : pendingTasks) {
            pendingTask.run();
        }
        pendingTasks.removeAllElements();
    }
}
