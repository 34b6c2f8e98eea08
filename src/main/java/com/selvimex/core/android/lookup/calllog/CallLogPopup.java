/*
 * A controller with no view of its own that prepares a call-options dialog once two service
 * connections are ready. onCreate opens the communication-service connection and the Emma
 * connection. onResume hands one CountdownRunnable to both and initialises it with DelayedUpdate
 * and a count of 2, one for each connection. DelayedUpdate then fills network, settings and popup
 * from those connections. bindCallInfo copies call details into the dialog and showPopup shows it;
 * onPause withdraws the countdown and hides the dialog, and onDestroy unbinds both connections.
 */
package com.selvimex.core.android.lookup.calllog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvimex.core.android.controller.ViewController;
import com.selvimex.core.android.emma.EmmaConnection;
import com.selvimex.core.android.network.RequestManager;
import com.selvimex.core.android.network.service.CommunicationManagerService;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.util.CountdownRunnable;
import com.selvimex.shared.object.service.SharedObjectServiceConnection;

public class CallLogPopup extends ViewController {

    /**
     * Wired to this controller; when run, it writes the package-private network, settings and
     * popup fields below.
     */
    private Runnable delayedUpdate = new DelayedUpdate(this);
    private CountdownRunnable countdown;

    SharedObjectServiceConnection<CommunicationManagerService> communicationService;
    EmmaConnection emma;
    RequestManager network;
    Settings settings;
    /**
     * Null until DelayedUpdate has run, and null again after onDestroy; bindCallInfo checks for
     * null, while showPopup needs the dialog to be set.
     */
    CallOptionsDialog popup;

    public CallLogPopup(Context context) {
        super(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No view is inflated here; the visible part is the separate dialog.
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.communicationService = new SharedObjectServiceConnection<>(
                this.mContext,
                new Intent(this.mContext, CommunicationManagerService.class)
        );
        this.emma = new EmmaConnection(this.mContext);
        this.countdown = new CountdownRunnable();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The same countdown goes to both connections and is taken back from both in onPause.
        this.communicationService.enqueue(this.countdown);
        this.emma.runWhenDocumentAvailable(this.countdown);
        this.countdown.init(this.delayedUpdate, 2);
    }

    @Override
    public void onPause() {
        super.onPause();
        this.communicationService.dequeue(this.countdown);
        this.emma.cancelRunWhenDocumentAvailable(this.countdown);
        // Dismiss the dialog only if it has been built and is on screen.
        if (this.popup != null) {
            if (this.popup.isShowing()) {
                this.popup.dismiss();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unbinding here rather than in onPause keeps the connections alive across pause and
        // resume.
        this.communicationService.unbind();
        this.emma.unbind();
        this.popup = null;
    }

    public void bindCallInfo(
            String phoneNumber,
            String lookupNumber,
            String displayName,
            String resultAppCode,
            String formattedNumber,
            long contactId,
            CallOptionListener listener) {
        // Calls that arrive before DelayedUpdate has built the dialog are dropped without effect.
        if (this.popup != null) {
            this.popup.setPhoneNumber(phoneNumber);
            this.popup.setLookupNumber(lookupNumber);
            this.popup.setDisplayName(displayName);
            this.popup.setResultAppCode(resultAppCode);
            this.popup.setFormattedNumber(formattedNumber);
            this.popup.setContactId(contactId);
            this.popup.setListener(listener);
            this.popup.refreshBlockState();
        }
    }

    /**
     * The controller's context, for DelayedUpdate, which builds the dialog outside this class.
     */
    final Context getContext() {
        return this.mContext;
    }

    public void showPopup() {
        this.popup.show();
    }
}
