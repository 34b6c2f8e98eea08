package com.selvimex.core.android.lookup.view;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.app.resources.PreferencesIds;
import com.app.resources.ResourceIds;
import com.selvimex.core.android.lookup.settings.LookupSettings;

/**
 * The caller ID settings: switches stored in the preferences file that LookupSettings reads.
 */
public class AndroidLookupPreferenceActivity extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getPreferenceManager().setSharedPreferencesName(
				getString(ResourceIds.lookup_settings_activity_lookup_preference_id));
		addPreferencesFromResource(PreferencesIds.preferences);
	}

	@Override
	protected void onResume() {
		super.onResume();
		getPreferenceManager().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		getPreferenceManager().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}

	/**
	 * The main switch goes through LookupSettings, which tells the rest of the app it changed.
	 */
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		if (getString(ResourceIds.lookup_settings_activity_lookup_active_title_id).equals(key)) {
			new LookupSettings(this).setLookupActive(sharedPreferences.getBoolean(key, false));
		}
	}
}
