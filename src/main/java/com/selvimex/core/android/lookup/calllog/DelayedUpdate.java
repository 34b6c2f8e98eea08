/*
 * Builds the dialog for a CallLogPopup: it takes the communication manager from the bound service
 * and the settings from the Emma connection, stores both on the owner, then creates the dialog
 * from them.
 */
package com.selvimex.core.android.lookup.calllog;

class DelayedUpdate implements Runnable {

    final CallLogPopup owner;

    DelayedUpdate(CallLogPopup innerInstance) {
        super();
        this.owner = innerInstance;
    }

    @Override
    public void run() {
        this.owner.network = this.owner.communicationService.getService().getCommunicationManager();
        this.owner.settings = this.owner.emma.getSettings();
        this.owner.popup = new CallOptionsDialog(this.owner.getContext(), this.owner.network,  this.owner.settings);
    }
}
