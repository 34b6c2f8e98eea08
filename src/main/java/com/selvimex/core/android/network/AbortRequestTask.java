/*
 * Runnable that calls abort on one in-flight HTTP GET; the manager's abort submits it to the
 * network executor.
 */
package com.selvimex.core.android.network;

import org.apache.http.client.methods.HttpGet;

class AbortRequestTask implements Runnable {
	private HttpGet activeRequest;

	final CommunicationManager manager;

	public AbortRequestTask(CommunicationManager manager,
			HttpGet activeRequest) {
		super();
		this.manager = manager;
		this.activeRequest = activeRequest;
	}

	public void run() {
		activeRequest.abort();
	}
}
