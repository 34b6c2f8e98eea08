package com.selvimex.core.android.network;

import b.a.a.c.a.d_2;

/**
 * Runs on the network executor so the caller of abort does not block on the transport.
 */
class AbortRequestTask implements Runnable {
	private d_2 activeRequest;

	final CommunicationManager manager;

	public AbortRequestTask(CommunicationManager manager,
			d_2 activeRequest) {
		super();
		this.manager = manager;
		this.activeRequest = activeRequest;
	}

	public void run() {
		activeRequest.i();
	}
}
