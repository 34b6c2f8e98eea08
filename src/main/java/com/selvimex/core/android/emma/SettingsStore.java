package com.selvimex.core.android.emma;

/**
 * Keeps the settings document between runs.
 */
public interface SettingsStore {

	/**
	 * Loads the stored document, or the default one when none is stored, and then runs the callback.
	 */
	public void loadSettings(Runnable callback);

	/**
	 * The document read by the last load or save; null before that.
	 */
	public byte [] getSettings();

	public void saveSettings(byte [] document, Runnable callback);

	/**
	 * Forgets the stored document, so the next load reads the default one.
	 */
	public void clearSettings();
}
