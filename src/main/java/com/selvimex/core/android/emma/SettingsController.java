/*
 * Loads, keeps and saves the settings document as raw bytes, and reports each step through
 * callbacks. loadSettings reads the stored file and falls back to the default asset when that read
 * reports an error. saveSettings writes the file. clearSettings deletes the file, so the next load
 * uses the default again.
 */
package com.selvimex.core.android.emma;

import android.content.Context;

import com.selvimex.core.android.util.AssetExecutorLoader;
import com.selvimex.core.android.util.AsyncFileSaver;
import com.selvimex.core.android.util.FileExecutorLoader;
import com.selvimex.core.android.util.LoadCallback;
import com.selvimex.core.android.util.LoadResult;
import com.selvimex.core.android.util.SaveCallback;
import com.selvimex.core.android.util.SaveResult;
import com.selvimex.core.android.util.logging.SelvimexLog;

/**
 * Stores the settings document in the app's files. Until one is saved, the default document from
 * the assets is loaded.
 */
public class SettingsController implements SettingsStore {

	static final String SETTINGS_FILE = "emma_settings.json";
	static final String DEFAULT_SETTINGS_ASSET = "default_settings.json";
	private static final String TAG = "CORE_EMMA_SETTINGS_STORE";

	private final Context context;
	private final AssetExecutorLoader assetLoader;
	private final FileExecutorLoader fileLoader;
	private final AsyncFileSaver fileSaver;
	/**
	 * Set by the load and save callbacks and read by getSettings. It is null until a load callback
	 * has run, and again after clearSettings.
	 */
	private byte [] document;

	public SettingsController(Context context, AssetExecutorLoader assetLoader, FileExecutorLoader fileLoader, AsyncFileSaver fileSaver) {
		this.context = context;
		this.assetLoader = assetLoader;
		this.fileLoader = fileLoader;
		this.fileSaver = fileSaver;
	}

	public void loadSettings(final Runnable callback) {
		fileLoader.load(SETTINGS_FILE, new LoadCallback() {
			public void onResult(LoadResult result) {
				if (result.getError() == null) {
					document = result.getBytes();
					// The callback runs only after document is set, so getSettings inside it
					// returns the loaded bytes.
					callback.run();
				} else {
					SelvimexLog.debug(TAG, "no stored settings, loading the default settings");
					loadDefault(callback);
				}
			}
		});
	}

	private void loadDefault(final Runnable callback) {
		assetLoader.load(DEFAULT_SETTINGS_ASSET, new LoadCallback() {
			public void onResult(LoadResult result) {
				document = result.getBytes();
				callback.run();
			}
		});
	}

	public byte [] getSettings() {
		return document;
	}

	public void saveSettings(final byte [] settings, final Runnable callback) {
		fileSaver.save(SETTINGS_FILE, settings, new SaveCallback() {
			public void onSaved(SaveResult result) {
				if (result.getError() == null) {
					// The in-memory document changes only when the write succeeded, so memory and
					// file stay in step. The callback runs in both cases.
					document = settings;
				} else {
					SelvimexLog.warn(TAG, "could not save settings: " + result.getError().getMessage());
				}
				callback.run();
			}
		});
	}

	public void clearSettings() {
		context.deleteFile(SETTINGS_FILE);
		// Dropping the bytes as well makes getSettings return null until the next load.
		document = null;
	}
}
