package com.selvimex.core.android.launcher.calllog;

import com.selvimex.core.android.lookup.adapter.CallLogActionListener;

/**
 * A tapped call log row opens the call options dialog for that entry.
 */
final class AdapterListener implements CallLogActionListener {
	private final CallLogBaseFragment parent;

	AdapterListener(CallLogBaseFragment parent) {
		this.parent = parent;
	}

	@Override
	public void onLookupDetailsRequested(String listingId, String name, String apiIndex, String appCode,
			String phoneNumber, long timestamp) {
		parent.callLogHelper.bindCallInfo(listingId, name, apiIndex, appCode, phoneNumber, timestamp, parent.callbacks);
		parent.callLogHelper.showPopup();
	}
}
