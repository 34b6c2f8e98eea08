/*
 * Receives BlockEvent objects from the event bus once BlockCallService registers it. It passes
 * each event to the service's handler, so the realm write happens on the handler's background
 * thread, not the thread that posted the event.
 */
package com.selvimex.core.android.block.service;

import android.os.Message;

import com.selvimex.core.android.block.event.BlockEvent;
import com.selvimex.core.android.events.EventSubscriber;

class BlockCallEventSubscriber extends EventSubscriber {

    final BlockCallService service;

    BlockCallEventSubscriber(BlockCallService service) {
        this.service = service;
    }

    public void onEvent(BlockEvent event) {

        // 3 applies the event to the blocked numbers realm
        Message message = service.handler.obtainMessage(3, event);
        service.handler.sendMessage(message);
    }
}
