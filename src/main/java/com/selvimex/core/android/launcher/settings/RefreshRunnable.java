/*
 * A deferred task that resets the connection's session, then reapplies the stored test API flag
 * for its activity.
 */
package com.selvimex.core.android.launcher.settings;

class RefreshRunnable implements Runnable {

	final DeveloperSettingsPreferenceActivity activity;

	RefreshRunnable(DeveloperSettingsPreferenceActivity self) {
		activity = self;
	}

	@Override
	public void run() {
		activity.apiHelper.resetSession();
		activity.applyTestApiSetting();
	}

}
