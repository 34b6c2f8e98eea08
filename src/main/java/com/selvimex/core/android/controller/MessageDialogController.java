/*
 * Collects text messages from the event bus into one scrollable dialog, appending each new message
 * and showing the dialog if it is hidden. It listens only between onStart and onStop, and
 * dismissing the dialog clears the collected text.
 */
package com.selvimex.core.android.controller;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.events.EventSubscriber;

public class MessageDialogController extends ViewController2 {
    private Dialog dialog;
    String messageText = "";
    private EventSubscriber eventSubscriber = new MessageEventSubscriber(this);

    public MessageDialogController(Context context) {
        super(context);
    }

    void appendMessage(String appendee) {
        if (dialog == null) {
            dialog = new Dialog(this.mContext);
            dialog.setContentView(LayoutIds.scrollable_dialog);
            dialog.setCanceledOnTouchOutside(true);

            dialog.setOnDismissListener(new MessageDismissListener(this));
        }
        // Messages are separated by a blank line, and trim drops the leading separator before the
        // first message. Example: "" plus "A" gives "A", then adding "B" gives "A\n\nB".
        messageText += "\n\n" + appendee;
        messageText = messageText.trim();
        setDialogText(messageText);
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    final void setDialogText(String text) {
        ((TextView) dialog.findViewById(IdResources.scrollable_dialog_text)).setText(text);
    }

    @Override
    public void onStart() {
        super.onStart();
        CoreApplication.getEventBus().register(eventSubscriber);
    }

    @Override
    public void onStop() {
        super.onStop();
        CoreApplication.getEventBus().unregister(eventSubscriber);
    }
}
