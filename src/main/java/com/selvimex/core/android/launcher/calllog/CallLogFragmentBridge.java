/*
 * Adapts CallOptionListener to CallLogBaseFragment by forwarding each chosen option to
 * openSearchResult unchanged. The constructor is private, so wrap is the only way to create one.
 */
package com.selvimex.core.android.launcher.calllog;

import com.selvimex.core.android.lookup.calllog.CallOptionListener;

final class CallLogFragmentBridge implements CallOptionListener {
	private final CallLogBaseFragment parent;

	private CallLogFragmentBridge(CallLogBaseFragment parent) {
		this.parent = parent;
	}

	public static CallOptionListener wrap(CallLogBaseFragment parent) {
		return new CallLogFragmentBridge(parent);
	}

	@Override
	public void onOptionChosen(
			final String phoneNumber, final String companyName, final String uname) {
		parent.openSearchResult(phoneNumber, companyName, uname);
	}
}
