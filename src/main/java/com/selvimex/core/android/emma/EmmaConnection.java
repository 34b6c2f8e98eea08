/*
 * Callers queue runnables here. The first request also queues a session-ready step on the service
 * connection, which asks the session to run callbackRunnable once its document is available. That
 * runnable then posts every queued caller runnable to this object's handler. Settings and reset
 * calls go straight to the bound service's session.
 */
package com.selvimex.core.android.emma;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.shared.object.service.SharedObjectServiceConnection;

import java.util.Vector;

/**
 * Facade that binds to the EmmaSessionService and exposes the Emma settings API
 * to the parts of the app that need it. Pending callbacks are posted on the
 * handler of the thread that created this connection.
 */
public class EmmaConnection {

    SharedObjectServiceConnection<EmmaSessionService> serviceConnection;
    private Vector<Runnable> pendingCallbacks;
    private Handler handler;

    public EmmaConnection(Context caller) {

    	SelvimexLog.debug("CORE_EMMA_CONNECTION " + this.hashCode(), "EmmaConnection contstructor");
    	serviceConnection = new SharedObjectServiceConnection<EmmaSessionService>(
                caller, new Intent(caller, EmmaSessionService.class));
        pendingCallbacks = new Vector<Runnable>();
        // Handler() binds to the constructing thread's Looper, so this object must be created on a
        // thread that has one.
        handler = new Handler();
    }

	public void runWhenDocumentAvailable(Runnable callback) {
		SelvimexLog.debug("CORE_EMMA_CONNECTION " + this.hashCode(), "runWhenDocumentAvailable");
		enqueue(callback);	
		serviceConnection.enqueue(sessionReadyRunnable);
	}
	
	public void resetSession() {
		EmmaSession session = serviceConnection.getService().runPendingTasks();
		session.reset();
	}
	
	/**
	 * A runnable already queued, by equals, is skipped, so the same caller registered twice is run
	 * once.
	 */
	private void enqueue(Runnable runnable) {
		for (Runnable existing: pendingCallbacks) {
			if (existing.equals(runnable)) {
				return;
			}	
		}
		pendingCallbacks.add(runnable);
	}
	
	final void runPendingCallbacks() {
		for (Runnable r: pendingCallbacks) {
			handler.post(r);
		}
		// Clearing after posting means a caller runs once per availability signal and must
		// register again for the next.
		pendingCallbacks.clear();
	}
	
    Runnable callbackRunnable = new Runnable() {
		
		public void run() {
			SelvimexLog.debug("CORE_EMMA_CONNECTION " + EmmaConnection.this.hashCode(), "mRunCallbacksRunnable.run");
			runPendingCallbacks();
		}
	};
	
	private Runnable sessionReadyRunnable = new Runnable() {
		
		public void run() {
			SelvimexLog.debug("CORE_EMMA_CONNECTION " + EmmaConnection.this.hashCode(), "mRunWhenDocumentAvailable.run");
			EmmaSession session = serviceConnection.getService().runPendingTasks();
			session.runWhenDocumentAvailable(callbackRunnable);
		}
	};

	public void cancelRunWhenDocumentAvailable(Runnable callback) {
		SelvimexLog.debug("CORE_EMMA_CONNECTION " + this.hashCode(), "cancelRunWhenResponseAvailable" + " " + " connection initialized: " + serviceConnection.isReady());
		SelvimexLog.debug("CORE_EMMA_CONNECTION ", "cancelRunWhenResponseAvailable()");
		// Removing from both the queue and the handler covers a callback already posted but not
		// yet run.
		pendingCallbacks.remove(callback);
		handler.removeCallbacks(callback);
		// The session-side wait is withdrawn only when no caller is left, so other callers keep
		// theirs.
		if (pendingCallbacks.isEmpty() ) {
			serviceConnection.dequeue(sessionReadyRunnable);
			if (serviceConnection.isReady()) {
				EmmaSession session = serviceConnection.getService().runPendingTasks();
				session.cancelRunWhenDocumentAvailable(callbackRunnable);
			}
		}
	}
	
	public Settings getSettings() {
		SelvimexLog.debug("CORE_EMMA_CONNECTION " + this.hashCode(), "getSettings");
		// Returns null until the session finishes its first internalization.
		EmmaSession session = serviceConnection.getService().runPendingTasks();
		return session.getSettings();
	}

	public void unbind() {
		SelvimexLog.debug("CORE_EMMA_CONNECTION " + this.hashCode(), "unbindService");
		serviceConnection.unbind();
	}
}
