/*
 * Binds to TNSSessionService through a SharedObjectServiceConnection and queues refreshTask on it;
 * the task makes the service's session send a request. stop removes the queued task, and release
 * unbinds.
 */
package com.selvimex.core.android.logging.tns;

import android.content.Context;
import android.content.Intent;

import com.selvimex.core.android.logging.tns.service.TNSSessionService;
import com.selvimex.shared.object.service.SharedObjectServiceConnection;

/**
 * Connects to TNSSessionService and triggers session requests.
 */
public class TnsSessionConnector {

	protected SharedObjectServiceConnection<TNSSessionService> sessionConnector;
	protected Runnable refreshTask = new Runnable() {
		@Override
		public void run() {
			refreshSession();
		}
	};

	public TnsSessionConnector(Context context) {
		sessionConnector = new SharedObjectServiceConnection<>(context, new Intent(context, TNSSessionService.class));
	}

	public void start() {
		sessionConnector.enqueue(refreshTask);
	}

	public void stop() {
		sessionConnector.dequeue(refreshTask);
	}

	public void release() {
		sessionConnector.unbind();
	}

	protected void refreshSession() {
		// getSession() must be non-null here. TNSSessionService sets the session only in its own
		// refresh task, just before marking itself ready.
		sessionConnector.getService().getSession().sendSessionRequest();
	}

}
