package com.selvimex.core.android.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

/**
 * Helper class for storing Route preferences
 */
public class RoutePreferences {

	public static final String TAG = RoutePreferences.class.getSimpleName();

	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	public RoutePreferences(Context context) {
		// The file name is the class's simple name, so renaming the class starts a new, empty
		// preference file.
		preferences = context.getSharedPreferences(TAG, Context.MODE_PRIVATE);
		editor = preferences.edit();
	}

	/**
	 * @return True if we saved route option settings to preferences
	 */
	public boolean isPersistingRouteOptions() {
		// Reads false until something stores this key; nothing in this class writes it.
		boolean persist = preferences.getBoolean("PERSIST_PUBLIC_ROUTE_OPTIONS", false);
		return persist;
	}

	/**
	 * Saves a route option in preferences.
	 * 
	 * @param option
	 *            route option to save.
	 * @param state
	 *            state of route option to save.
	 */
	public void setOption(String option, boolean state) {
		// commit() writes synchronously on the calling thread. The editor is shared, so edits
		// still pending from other calls are written too.
		editor.putBoolean(option, state).commit();
	}

	/**
	 * Returns the state of a saved option
	 * 
	 * @param option
	 *            selected option to retrieve
	 * @return Saved option, defaults to true if no option was saved.
	 */
	public boolean isOptionEnabled(String option) {
		// The default of true matches getRouteOptions and resetRouteOptions, so an option never
		// saved counts as enabled.
		return preferences.getBoolean(option, true);
	}

	/**
	 * Returns the saved option list
	 * 
	 * @return the saved option list.
	 */
	public HashMap<String, Boolean> getRouteOptions() {
		// These keys must match the list in resetRouteOptions; a new option needs adding to both.
		final HashMap<String, Boolean> options = new HashMap<String, Boolean>();
		options.put("PUBLIC_ROUTE_OPTION_BUS", preferences.getBoolean("PUBLIC_ROUTE_OPTION_BUS", true));
		options.put("PUBLIC_ROUTE_OPTION_TRAIN",
				preferences.getBoolean("PUBLIC_ROUTE_OPTION_TRAIN", true));
		options.put("PUBLIC_ROUTE_OPTION_SUBWAY",
				preferences.getBoolean("PUBLIC_ROUTE_OPTION_SUBWAY", true));
		options.put("PUBLIC_ROUTE_OPTION_TRAM", preferences.getBoolean("PUBLIC_ROUTE_OPTION_TRAM", true));
		options.put("PUBLIC_ROUTE_OPTION_FERRY", preferences.getBoolean("PUBLIC_ROUTE_OPTION_FERRY", true));
		options.put("PUBLIC_ROUTE_OPTION_AIR", preferences.getBoolean("PUBLIC_ROUTE_OPTION_AIR", true));
		options.put("PUBLIC_ROUTE_OPTION_SHIP", preferences.getBoolean("PUBLIC_ROUTE_OPTION_SHIP", true));
		options.put("PUBLIC_ROUTE_OPTION_EXPRESS_BOAT",
				preferences.getBoolean("PUBLIC_ROUTE_OPTION_EXPRESS_BOAT", true));
		return options;
	}

	/**
	 * Resets the route options.
	 */
	public void resetRouteOptions() {
		// Each put is committed on its own, which means eight separate writes.
		editor.putBoolean("PUBLIC_ROUTE_OPTION_BUS", true).commit();
		editor.putBoolean("PUBLIC_ROUTE_OPTION_TRAIN", true).commit();
		editor.putBoolean("PUBLIC_ROUTE_OPTION_SUBWAY", true).commit();
		editor.putBoolean("PUBLIC_ROUTE_OPTION_TRAM", true).commit();
		editor.putBoolean("PUBLIC_ROUTE_OPTION_FERRY", true).commit();
		editor.putBoolean("PUBLIC_ROUTE_OPTION_AIR", true).commit();
		editor.putBoolean("PUBLIC_ROUTE_OPTION_SHIP", true).commit();
		editor.putBoolean("PUBLIC_ROUTE_OPTION_EXPRESS_BOAT", true).commit();
	}

}
