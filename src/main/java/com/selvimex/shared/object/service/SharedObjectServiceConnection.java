/*
 * Queues runnables until a bound SharedObjectService is ready, then runs them on the main thread.
 * The first enqueue binds; onServiceConnected takes the service from its binder and registers
 * ReadyRunnable through runOrQueue, so readiness waits for markReady. ReadyRunnable sets ready and
 * schedules a DispatchRunnable that drains pendingTasks; disconnect or unbind clears the queue and
 * forgets the service.
 */
package com.selvimex.shared.object.service;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.util.Vector;

public class SharedObjectServiceConnection<T extends SharedObjectService<T>> implements ServiceConnection {

    private Context context;
    private Intent serviceIntent;
    private boolean bindRequested;
    protected T service;
    private Runnable readyRunnable = new ReadyRunnable(this);
    Runnable dispatchRunnable = new DispatchRunnable(this);
    /**
     * Bound to the main looper, so dispatches run on the main thread whichever thread built the
     * connection or called enqueue.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Holds pending tasks for service.
     */
    Vector<Runnable> pendingTasks = new Vector<Runnable>();
    boolean ready;
    /**
     * Set while a dispatch is posted, so that only one dispatch is posted at a time.
     */
    boolean dispatching;

    public SharedObjectServiceConnection(Context context, Intent intent) {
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
        // bindRequested stays set, so enqueue will not bind again and tasks wait for
        // onServiceConnected on the existing binding.
        reset();
    }

    public void enqueue(Runnable r) {
        if (r == null) {
            throw new RuntimeException("must specify callback");
        }
        bind();
        // Removing first keeps each runnable queued at most once and moves a re-enqueued one to
        // the end: [A, B] plus A gives [B, A].
        pendingTasks.remove(r);
        pendingTasks.add(r);
        if (isReady()) {
            scheduleDispatch();
        }
    }

    public void dequeue(Runnable runnable) {
        pendingTasks.remove(runnable);
        if (pendingTasks.isEmpty()) {
            // An empty queue makes a posted dispatch pointless, so it is cancelled and the flag
            // cleared so the next enqueue can post again.
            handler.removeCallbacks(dispatchRunnable);
            dispatching = false;
        }
    }

    public void clearPending() {
        pendingTasks.removeAllElements();
        handler.removeCallbacks(dispatchRunnable);
        dispatching = false;
    }

    private void detachListener() {
        if (service != null) {
            // Dropping the unrun ready callback stops a later markReady from flagging this reset
            // connection ready.
            service.removePendingTask(readyRunnable);
        }
    }

    public void unbind() {
        reset();
        if (bindRequested) {
            try {
                // unbindService throws IllegalArgumentException for an unknown connection; that
                // case is swallowed and the flag still cleared.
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

    public boolean isReady() {
        return ready;
    }

    public boolean isBound() {
        return bindRequested;
    }
}
