/*
 * Receives internalized Settings, or null with the exception that stopped it.
 */
package com.selvimex.core.android.emma;

import com.selvimex.core.android.settings.model.Settings;

public interface SettingsCallback {
	public void onInternalized(Settings settings, Exception e);
}
