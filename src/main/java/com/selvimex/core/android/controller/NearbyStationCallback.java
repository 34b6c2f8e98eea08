/*
 * A Completion that, when done, asks a SearchResultReceiver to show the nearby stations for one
 * stored search result id. Instances are built only through create.
 */
package com.selvimex.core.android.controller;

import com.selvimex.core.android.generic.Completion;

final class NearbyStationCallback implements Completion {

	private final SearchResultReceiver receiver;
	private final long resultId;

	private NearbyStationCallback(SearchResultReceiver receiver, long resultId) {
		this.receiver = receiver;
		this.resultId = resultId;
	}

	public static Completion create(SearchResultReceiver receiver,
			long searchResultId) {
		return new NearbyStationCallback(receiver, searchResultId);
	}

	@Override
	public void onDone() {
		receiver.showNearbyStations(resultId);
	}

}
