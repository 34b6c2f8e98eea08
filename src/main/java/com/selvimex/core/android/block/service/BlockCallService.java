/*
 * Started, unbound service that keeps block-list writes off the main thread. onCreate registers
 * the bus listener, starts a background HandlerThread and queues the realm open. onDestroy
 * unregisters the listener, queues the close and quits the looper.
 */
package com.selvimex.core.android.block.service;

import android.app.Service;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.events.EventSubscriber;

public class BlockCallService extends Service {

    private EventSubscriber busListener = new BlockCallEventSubscriber(this);
    private Looper looper;
    BlockCallHandler handler;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can only start this service, not bind to it.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        CoreApplication.getEventBus().register(busListener);
        HandlerThread thread = new HandlerThread("ServiceStartArguments", Process.THREAD_PRIORITY_BACKGROUND);

        thread.start();

        // Get the HandlerThread's Looper and use it for our Handler
        looper = thread.getLooper();
        handler = new BlockCallHandler(looper);
        // 1 opens the blocked numbers realm
        Message message = handler.obtainMessage(1);
        handler.sendMessage(message);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CoreApplication.getEventBus().unregister(busListener);
        // 2 closes the blocked numbers realm
        Message message = handler.obtainMessage(2);
        handler.sendMessage(message);
        // quitSafely still delivers messages already queued, including the close just sent, before
        // the thread stops.
        looper.quitSafely();
    }
}
