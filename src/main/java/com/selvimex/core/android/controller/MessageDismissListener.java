/*
 * Clears the collected text on dismiss, so the next message starts a fresh dialog body instead of
 * being appended to old ones.
 */
package com.selvimex.core.android.controller;

import android.content.DialogInterface;

class MessageDismissListener implements DialogInterface.OnDismissListener {
    final MessageDialogController controller;

    MessageDismissListener(MessageDialogController controller) {
        this.controller = controller;
    }

    @Override
    public void onDismiss(DialogInterface applicationId) {
        controller.messageText = "";
        controller.setDialogText(controller.messageText);
    }
}
