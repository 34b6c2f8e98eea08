package com.selvimex.shared.object.service;

class DispatchRunnable implements Runnable {

    final SharedObjectServiceConnection connection;

    DispatchRunnable(SharedObjectServiceConnection connection) {
        this.connection = connection;
    }

    public void run() {
        //reset dispatching state to allow enqueing from this point on.
        connection.dispatching = false;
        // Tasks are taken from the head one at a time. Tasks enqueued by a running task also run
        // in this pass.
        while (!connection.pendingTasks.isEmpty()) {
            Runnable r = (Runnable) connection.pendingTasks.remove(0);
            r.run();
        }
    }
}
