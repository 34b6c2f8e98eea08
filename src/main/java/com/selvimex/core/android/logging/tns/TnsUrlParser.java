package com.selvimex.core.android.logging.tns;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.searchapi.URLParser;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.settings.model.TNSLogging;

import java.util.HashMap;
import java.util.Map;

/**
 * Contains method for building urls for the TNS session
 */
public class TnsUrlParser extends URLParser {
	private TNSLogging tnsLogging;

	/**
	 * Throws when the settings carry no TNS logging block, so the other methods can rely on
	 * tnsLogging being non-null.
	 */
	public TnsUrlParser(Settings settings, String appCode) throws TnsLoggingUnavailableException {
		super(settings, appCode);
		this.tnsLogging = settings.getTnsLogging();
		if (tnsLogging == null) {
			throw new TnsLoggingUnavailableException();
		}
	}

	/**
	 * Builds a URL for the TNS session request.
	 *
	 * @return the URL as a string
	 */
	public String buildSessionUrl() {
		return buildUrl(tnsLogging.getCategory());
	}

	/**
	 * Base URL and path are taken from the TNS settings instead of the URLParser defaults.
	 */
	@Override
	protected String getBaseUrl() {
		return tnsLogging.getDomain();
	}

	@Override
	protected String getPath() {
		return tnsLogging.getPath();
	}

	/**
	 * Builds url for the TNS session logging
	 *
	 * @param category Category of the log
	 * @return the generated URL as a String object
	 */
	private String buildUrl(String category) {
		// Reads the logging block from mSettings again rather than from the tnsLogging field. Only
		// cat comes from the argument.
		TNSLogging logging = mSettings.getTnsLogging();

		Map<String, String> map = new HashMap<String, String>();
		map.put("cpid", logging.getCpid());
		map.put("name", logging.getName());
		map.put("cat", category);
		map.put("type", logging.getType());
		map.put("euid", android.provider.Settings.Secure.getString(CoreApplication.getAppContext().getContentResolver(),
				android.provider.Settings.Secure.ANDROID_ID));
		map.put("euidq", logging.getEuidq());
		map.put("ref", logging.getRef());

		return getURL(map);
	}
}
