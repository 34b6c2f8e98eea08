/*
 * Shows the developer preference screen over the default SharedPreferences and reacts to changes
 * only between onResume and onPause. A change to the test API switch shows a toast and queues
 * refreshTask on the EmmaConnection. Once the connection's document is available, RefreshRunnable
 * resets the session and copies the stored flag into EmmaPreferenceStore. onPause cancels a
 * refresh that has not yet run, and onDestroy unbinds the connection. Clicking the crash
 * preference calls PerfTimer.throwDeveloperCrash.
 */
package com.selvimex.core.android.launcher.settings;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.TwoStatePreference;

import com.app.resources.PreferencesIds;
import com.app.resources.ResourceIds;
import com.selvimex.core.android.debug.PerfTimer;
import com.selvimex.core.android.emma.EmmaConnection;
import com.selvimex.core.android.emma.EmmaPreferenceStore;
import com.selvimex.core.android.util.StringHelper;
import com.selvimex.core.android.util.ToastHelper;

/**
 * Shows the developer settings.
 */
public class DeveloperSettingsPreferenceActivity extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * One instance is kept so that the Runnable passed to cancelRunWhenDocumentAvailable is the
	 * same object that was queued.
	 */
	private Runnable refreshTask = new RefreshRunnable(this);

	/**
	 * Package-private so that RefreshRunnable can call resetSession on it.
	 */
	EmmaConnection apiHelper;

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// With readAgain false, XML defaults are written only if they were never applied, so
		// values the user has changed survive later launches.
		PreferenceManager.setDefaultValues(this, PreferencesIds.developer_settings_preferences, false);
		addPreferencesFromResource(PreferencesIds.developer_settings_preferences);

		apiHelper = new EmmaConnection(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// The listener is registered only while the screen is in the foreground, paired with the
		// unregister call in onPause.
		prefs.registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		prefs.unregisterOnSharedPreferenceChangeListener(this);

		// Drops a refresh still waiting for the document; with the listener also removed, nothing
		// new is queued until onResume.
		apiHelper.cancelRunWhenDocumentAvailable(refreshTask);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		apiHelper.unbind();
	}

	@Override
	public void onSharedPreferenceChanged(final SharedPreferences sharedPreferences,
			final String key) {
		// Each resource key is tested in turn with StringHelper.contains, and only the first
		// matching branch runs.
		if (StringHelper.contains(getString(ResourceIds.dev_setting_enable_dev_settings_option_key), key)) {
			ToastHelper.showToast(this, getString(ResourceIds.dev_settings_enabled_option_label));
		} else if (StringHelper.contains(getString(ResourceIds.dev_setting_enable_test_api_option_key),
				key)) {
			final Preference switchPrefs = findPreference(key);
			// The state comes from the on-screen preference, not from sharedPreferences, and the
			// cast requires this key's preference to be a TwoStatePreference.
			final boolean switchState = ((TwoStatePreference) switchPrefs).isChecked();

			ToastHelper.showToast(this, getString(ResourceIds.dev_setting_test_api_enabled_description)
					+ " : " + switchState);

			// Re-apply the test API flag once the connection is available.
			apiHelper.runWhenDocumentAvailable(refreshTask);
		} else if (StringHelper.contains(getString(ResourceIds.dev_setting_fake_incoming_call_key),
				key)) {
			final Preference switchPrefs = findPreference(key);

			final boolean switchState = ((TwoStatePreference) switchPrefs).isChecked();
			// A toast appears only when the switch turns on; turning it off is silent.
			if (switchState) {
				ToastHelper.showToast(this,
						getString(ResourceIds.dev_setting_fake_incoming_call_description));
			}
		}
	}

	@Override
	public boolean onPreferenceTreeClick(final PreferenceScreen preferenceScreen,
			final Preference preference) {

		// Calling equals on the resource string handles preferences whose key is null without
		// throwing.
		if (getString(ResourceIds.dev_setting_crash).equals(preference.getKey())) {
			PerfTimer.throwDeveloperCrash();
		}

		// Every other click still goes through the default handling.
		return super.onPreferenceTreeClick(preferenceScreen, preference);
	}

	final void applyTestApiSetting() {
		EmmaPreferenceStore preferenceStore = new EmmaPreferenceStore(this);

		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// Reads the stored value with a false default rather than the switch, and runs after
		// resetSession inside RefreshRunnable.
		boolean isTestApiEnabled = sharedPreferences.getBoolean(
				getString(ResourceIds.dev_setting_enable_test_api_option_key), false);
		preferenceStore.setApiTestEnabled(isTestApiEnabled);
	}

}
