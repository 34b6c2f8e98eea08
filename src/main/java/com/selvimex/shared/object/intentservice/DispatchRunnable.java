/*
 * Drains the connection's pendingTasks front to back; dispatching is cleared first so enqueue can
 * post a new dispatch, and tasks added during the drain run in this same loop.
 */
package com.selvimex.shared.object.intentservice;

class DispatchRunnable implements Runnable {

    final SharedObjectIntentServiceConnection connection;

    DispatchRunnable(SharedObjectIntentServiceConnection connection) {
        this.connection = connection;
    }

    public void run() {
        //reset dispatching state to allow enqueing from this point on.
        connection.dispatching = false;
        while (!connection.pendingTasks.isEmpty()) {
            Runnable r = (Runnable) connection.pendingTasks.remove(0);
            r.run();
        }
    }
}
