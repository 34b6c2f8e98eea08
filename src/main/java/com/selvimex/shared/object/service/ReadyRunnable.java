/*
 * Run by the service once ready: sets the connection ready and posts dispatch of queued tasks.
 */
package com.selvimex.shared.object.service;

class ReadyRunnable implements Runnable {

    final SharedObjectServiceConnection connection;

    ReadyRunnable(SharedObjectServiceConnection connection) {
        this.connection = connection;
    }

    @Override public void run() {
        connection.ready = true;
        connection.scheduleDispatch();
    }
}
