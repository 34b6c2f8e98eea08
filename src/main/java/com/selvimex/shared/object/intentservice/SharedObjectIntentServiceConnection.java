/*
 * Queues runnables until a SharedObjectIntentService is bound and ready, then runs them through
 * the handler. The first enqueue binds; onServiceConnected takes the service from its binder and
 * registers ReadyRunnable through runOrQueue, so readiness follows the service's markReady.
 * ReadyRunnable sets ready and schedules a DispatchRunnable, which drains pendingTasks; disconnect
 * or unbind resets the state and drops queued tasks.
 */
package com.selvimex.shared.object.intentservice;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;

import com.selvimex.shared.object.service.SharedObjectBinder;

import java.util.Vector;

public class SharedObjectIntentServiceConnection<T extends SharedObjectIntentService<T>> implements ServiceConnection {

    private Context context;
    private Intent serviceIntent;
    private boolean bindRequested;
    protected T service;
    private Runnable readyRunnable = new ReadyRunnable(this);
    private Runnable dispatchRunnable = new DispatchRunnable(this);
    /**
     * Created without a looper, so it uses the constructing thread's looper, which that thread
     * must have; every dispatch runs there.
     */
    private Handler handler = new Handler();
    /**
     * Holds pending tasks for service.
     */
    Vector<Runnable> pendingTasks = new Vector<Runnable>();
    boolean ready;
    /**
     * Set while a dispatch is posted, so that only one dispatch is posted at a time.
     */
    boolean dispatching;

    public SharedObjectIntentServiceConnection(Context context, Intent intent) {
        this.context = context;
        this.serviceIntent = intent;
    }

    @Override public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast works only with the in-process binder returned by the service's onBind.
        SharedObjectBinder<T> binder = (SharedObjectBinder<T>) service;
        this.service = binder.get();
        this.service.runOrQueue(readyRunnable);
    }

    @Override public void onServiceDisconnected(ComponentName name) {
        // bindRequested stays set here, so later enqueue calls do not bind again and tasks wait
        // for onServiceConnected on this binding.
        reset();
    }

    public void enqueue(Runnable r) {
        if (r == null) {
            throw new RuntimeException("must specify callback");
        }
        bind();
        // Duplicates are kept, so a runnable enqueued twice runs twice; before ready, tasks only
        // pile up until ReadyRunnable schedules them.
        pendingTasks.add(r);
        if (isConnected()) {
            scheduleDispatch();
        }
    }

    public void dequeue(Runnable r) {
        pendingTasks.remove(r);
        // With nothing left a posted dispatch has no work, so it is cancelled and the flag cleared
        // to allow the next post.
        if (pendingTasks.isEmpty()) {
            handler.removeCallbacks(dispatchRunnable);
            dispatching = false;
        }
    }

    private void detachListener() {
        if (service != null) {
            // Removing the not-yet-run ready callback keeps a later markReady from marking this
            // reset connection ready.
            service.removePendingTask(readyRunnable);
        }
    }

    public void unbind() {
        reset();
        if (bindRequested) {
            try {
                // unbindService throws IllegalArgumentException for a connection it does not know;
                // that case is swallowed.
                context.unbindService(this);
            } catch (IllegalArgumentException ex) {
                //ignore for now.
            }
            bindRequested = false;
        }
    }

    private void reset() {
        detachListener();
        clearPending();
        ready = false;
        service = null;
    }

    public T getService() {
        return service;
    }

    private void bind() {
        if (!isBound()) {
            context.bindService(serviceIntent, this, Context.BIND_AUTO_CREATE);
            bindRequested = true;
        }
    }

    protected void scheduleDispatch() {
        if (!dispatching && !pendingTasks.isEmpty()) {
            dispatching = true;
            handler.post(dispatchRunnable);
        }
    }

    private void clearPending() {
        pendingTasks.removeAllElements();
        handler.removeCallbacks(dispatchRunnable);
        dispatching = false;
    }

    public boolean isConnected() {
        return ready;
    }

    public boolean isBound() {
        return bindRequested;
    }
}
