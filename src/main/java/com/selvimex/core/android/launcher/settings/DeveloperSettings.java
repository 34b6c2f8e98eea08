/*
 * Reads developer-menu flags from the app's default SharedPreferences, resolving each key from a
 * string resource through the stored Context on every call. Every read defaults to false when the
 * key has never been written. The company debug info, fake incoming call and SiteCatalyst input
 * flags also require the master dev settings switch, while the test API flag is read alone.
 * Listeners registered here attach to the same preferences object that the getters read.
 */
package com.selvimex.core.android.launcher.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.app.resources.ResourceIds;

/**
 * Will provide an interface to query the current values of settings entered in
 * the Developer Settings menu
 */
public class DeveloperSettings {
	private Context context;
	private SharedPreferences preferences;

	/**
	 * These constants hold resource ids, not key strings, so callers must pass them through
	 * Context.getString to reach the stored preference.
	 */
	public static final int showSitecatalystInputKey = ResourceIds.dev_setting_show_sitecatalyst_input_key;
	public static final int fakeIncomingCallKey = ResourceIds.dev_setting_fake_incoming_call_key;
	public static final int companyDebugInfoKey = ResourceIds.dev_setting_show_company_debug_info_option_key;
	public static final int enableTestApiKey = ResourceIds.dev_setting_enable_test_api_option_key;

	public DeveloperSettings(Context context) {
		this.context = context;
		this.preferences = PreferenceManager.getDefaultSharedPreferences(this.context);
	}

	public boolean setDeveloperOptionVisible(boolean visible) {
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(context.getString(ResourceIds.settings_menu_developer_setting_option_visible_key),
				visible);
		// commit writes synchronously and returns whether the write succeeded, and that result
		// goes back to the caller.
		return editor.commit();
	}

	public boolean isDeveloperOptionVisible() {
		return preferences.getBoolean(
				context.getString(ResourceIds.settings_menu_developer_setting_option_visible_key), false);
	}

	public boolean isDevSettingsEnabled() {
		return preferences.getBoolean(context.getString(ResourceIds.dev_setting_enable_dev_settings_option_key),
				false);
	}

	public boolean isTestApiEnabled() {
		// This flag is not gated by isDevSettingsEnabled, so it can return true while the master
		// switch is off.
		return preferences.getBoolean(context.getString(enableTestApiKey), false);
	}

	public boolean isCompanyDebugInfoEnabled() {
		// Both must hold: with the master switch false and this key true, the result is false.
		return isDevSettingsEnabled() && preferences.getBoolean(context.getString(companyDebugInfoKey), false);
	}

	public boolean isFakeIncomingCallEnabled() {
		return isDevSettingsEnabled() && preferences.getBoolean(context.getString(fakeIncomingCallKey), false);
	}

	public void registerPreferenceListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
		preferences.registerOnSharedPreferenceChangeListener(listener);
	}

	public void unregisterPreferenceListener(SharedPreferences.OnSharedPreferenceChangeListener listener) {
		preferences.unregisterOnSharedPreferenceChangeListener(listener);
	}

	public boolean isShowSitecatalystInputEnabled() {
		return isDevSettingsEnabled() && preferences.getBoolean(context.getString(showSitecatalystInputKey), false);
	}
}
