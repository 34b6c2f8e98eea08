/*
 * Bus subscriber that passes the text of each TextHolder event to
 * MessageDialogController.appendMessage while the controller keeps it registered.
 */
package com.selvimex.core.android.controller;

import com.selvimex.core.android.events.EventSubscriber;
import com.selvimex.core.android.events.TextHolder;

class MessageEventSubscriber extends EventSubscriber {
    final MessageDialogController controller;

    MessageEventSubscriber(MessageDialogController controller) {
        this.controller = controller;
    }

    public void onEventMainThread(TextHolder holder) {
        controller.appendMessage(holder.text);
    }
}
