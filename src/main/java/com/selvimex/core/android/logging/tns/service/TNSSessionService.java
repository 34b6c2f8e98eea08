/*
 * Shared service that owns the TnsSession. It binds to CommunicationManagerService and opens an
 * EmmaConnection for settings, and only after both have signalled does it build the session and
 * mark itself ready. Until then getSession() returns null.
 */
package com.selvimex.core.android.logging.tns.service;

import android.content.Intent;

import com.app.resources.ResourceIds;
import com.selvimex.core.android.emma.EmmaConnection;
import com.selvimex.core.android.logging.tns.TnsSession;
import com.selvimex.core.android.network.service.CommunicationManagerService;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.util.CountdownRunnable;
import com.selvimex.shared.object.service.SharedObjectService;
import com.selvimex.shared.object.service.SharedObjectServiceConnection;

public class TNSSessionService extends SharedObjectService<TNSSessionService> {

	SharedObjectServiceConnection<CommunicationManagerService> communicationConnector;
	EmmaConnection emmaConnector;
	TnsSession session;
	private CountdownRunnable handler;

	// Runs once both the communication service and the settings are available
	private Runnable refreshTask = new Runnable() {
		@Override
		public void run() {
			CommunicationManagerService service = communicationConnector.getService();
			Settings settings = emmaConnector.getSettings();
			// getCommunicationManager() supplies the RequestManager that the session sends through.
			// markReady runs only after the session exists.
			session = new TnsSession(service.getCommunicationManager(), settings, getString(ResourceIds.appCode));
			markReady();
		}
	};

	@Override
	public void onCreate() {
		super.onCreate();
		communicationConnector = new SharedObjectServiceConnection<>(this, new Intent(this, CommunicationManagerService.class));
		emmaConnector = new EmmaConnection(this);
		handler = new CountdownRunnable();
		// One CountdownRunnable is handed to both sources and given a count of 2, matching the two
		// registrations. Adding another dependency means registering the handler with it and
		// raising the count.
		communicationConnector.enqueue(handler);
		emmaConnector.runWhenDocumentAvailable(handler);
		handler.init(refreshTask, 2);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Mirrors onCreate: the handler's registration on each connection is withdrawn before that
		// connection is unbound.
		emmaConnector.cancelRunWhenDocumentAvailable(handler);
		communicationConnector.dequeue(handler);
		emmaConnector.unbind();
		communicationConnector.unbind();
	}

	public TnsSession getSession() {
		return this.session;
	}
}
