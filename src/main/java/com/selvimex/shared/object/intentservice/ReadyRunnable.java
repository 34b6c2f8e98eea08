/*
 * Run by the service once ready: marks the connection ready and schedules dispatch of the tasks
 * queued so far.
 */
package com.selvimex.shared.object.intentservice;

class ReadyRunnable implements Runnable {

    final SharedObjectIntentServiceConnection connection;

    ReadyRunnable(SharedObjectIntentServiceConnection connection) {
        this.connection = connection;
    }

    @Override public void run() {
        connection.ready = true;
        connection.scheduleDispatch();
    }
}
