package com.selvimex.core.android.controller;

import com.selvimex.core.android.events.BroadcastPayload;

/**
 * Holds the latest {@link BroadcastPayload} event received.
 */
public class EventStateHolder {

	/**
	 * Null until the first event; each event replaces the last, so isReady reflects only the
	 * latest status.
	 */
	private BroadcastPayload pendingEvent;

	/**
	 * @return true if an event was received and its status is 0
	 */
	public boolean isReady() {
		return (pendingEvent != null && pendingEvent.getStatus() == 0);
	}

	/**
	 * Stores the received event, replacing any earlier one.
	 *
	 * @param broadcastEvt
	 */
	public void onEventMainThread(BroadcastPayload broadcastEvt) {
		pendingEvent = broadcastEvt;
	}

}
