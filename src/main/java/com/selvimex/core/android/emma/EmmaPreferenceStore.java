package com.selvimex.core.android.emma;

import android.content.Context;
import android.content.SharedPreferences;

import com.selvimex.core.android.emma.model.Revision;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the id and revision of the last saved online settings document and the app feature
 * switches that choose which feature documents are merged over the offline settings.
 */
public class EmmaPreferenceStore {

	static final String PREFERENCES_NAME = "emma_preferences";
	static final String KEY_ID = "emma_document_id";
	static final String KEY_REV = "emma_document_rev";
	static final String KEY_API_TEST = "emma_api_test_enabled";
	/**
	 * Asset merged over the settings while the test API is switched on.
	 */
	static final String API_TEST_FEATURE = "app_features/api_test.json";

	private final SharedPreferences preferences;

	public EmmaPreferenceStore(Context context) {
		preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
	}

	public void saveRevision(Revision revision) {
		preferences.edit().putString(KEY_ID, revision.getId()).putString(KEY_REV, revision.getRev()).commit();
	}

	/**
	 * The revision last saved, or null when none was.
	 */
	public Revision getRevision() {
		if (!preferences.contains(KEY_REV)) {
			return null;
		}
		Revision revision = new Revision();
		revision.setId(preferences.getString(KEY_ID, null));
		revision.setRev(preferences.getString(KEY_REV, null));
		return revision;
	}

	public void setApiTestEnabled(boolean enabled) {
		preferences.edit().putBoolean(KEY_API_TEST, enabled).commit();
	}

	public boolean isApiTestEnabled() {
		return preferences.getBoolean(KEY_API_TEST, false);
	}

	/**
	 * The asset names of the feature documents to merge, in order.
	 */
	public List<String> getApiFeatureKeys() {
		List<String> keys = new ArrayList<String>();
		if (isApiTestEnabled()) {
			keys.add(API_TEST_FEATURE);
		}
		return keys;
	}
}
