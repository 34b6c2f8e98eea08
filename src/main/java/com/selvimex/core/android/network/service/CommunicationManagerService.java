/*
 * Builds a request manager when the service is created and tears it down when the service is
 * destroyed. onCreate opens an SQLite-backed response cache and passes it, with an HTTP transport
 * and a main-thread executor, into a CommunicationManager. markReady is called only after both
 * objects exist, and getCommunicationManager returns that manager.
 */
package com.selvimex.core.android.network.service;

import com.selvimex.core.android.network.CommunicationManager;
import com.selvimex.core.android.network.RequestManager;
import com.selvimex.core.android.network.cache.ResponseCache;
import com.selvimex.core.android.network.cache.sqlite.SqliteResponseCache;
import com.selvimex.core.android.network.transport.http.HttpClientTransport;
import com.selvimex.core.android.util.MainThreadExecutor;
import com.selvimex.shared.object.service.SharedObjectService;

/**
 * Shared service that creates the communication manager when it is created
 * and shuts it down when it is destroyed.
 */
public class CommunicationManagerService extends SharedObjectService<CommunicationManagerService> {

	private ResponseCache networkStateTracker;
	private RequestManager communicationManager;

	@Override
	public void onCreate() {
		super.onCreate();

		networkStateTracker = new SqliteResponseCache(this);
		communicationManager = new CommunicationManager(new MainThreadExecutor(), new HttpClientTransport(this), networkStateTracker);

		markReady();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// The manager is shut down before the response cache it was given is closed.
		communicationManager.shutdown();
		networkStateTracker.close();
	}

	public RequestManager getCommunicationManager(){
		return communicationManager;
	}
}
