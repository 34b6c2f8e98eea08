/*
 * Service that returns itself through a SharedObjectBinder and holds callbacks in pendingTasks
 * until markReady, which runs them in insertion order, clears the list and then lets runOrQueue
 * run callbacks immediately.
 */
package com.selvimex.shared.object.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import java.util.Vector;

public abstract class SharedObjectService<T> extends Service {

    private final IBinder binder = new SharedObjectBinder(this);
    protected Vector<Runnable> pendingTasks = new Vector<Runnable>();
    private boolean ready;

    @Override public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override public void onCreate() {
        super.onCreate();
    }

    public void runOrQueue(Runnable ready) {
        if (this.ready) {
            ready.run();
        } else {
            pendingTasks.add(ready);
        }
    }

    /**
     * Lets a connection withdraw a callback that has not run yet.
     */
    public void removePendingTask(Runnable task) {
        pendingTasks.remove(task);
    }

    public void markReady() {
        runPendingTasks();
        ready = true;
    }

    private void runPendingTasks() {
        for (Runnable pendingTask : pendingTasks) {
            pendingTask.run();
        }
        pendingTasks.removeAllElements();
    }
}
