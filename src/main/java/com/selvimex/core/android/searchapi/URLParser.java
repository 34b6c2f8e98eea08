/*
 * Builds and parses the search API's request URLs. Subclasses supply the base URL and the path.
 * getURL joins them with Uri.Builder and appends each map entry as a query parameter, and parseURL
 * splits a URL string back into name/value pairs decoded as UTF-8. The settings and app code are
 * only stored here for subclasses to use.
 */
package com.selvimex.core.android.searchapi;

import android.net.Uri;

import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.util.logging.SelvimexLog;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;

public abstract class URLParser {
	
	protected final static String TAG = "CORE_URL_PARSER";
	protected final static String URL_ENCODING = "UTF-8";

	protected Settings mSettings;
	protected String mAppCode;
	
	public URLParser(Settings settings, String appCode) {
		mSettings = settings;
		mAppCode = appCode;
	}

	public URLParser() {
	}

	public String getURL(Map<String, String> params) {
		Uri.Builder baseAndPathURL = this.getBaseAndPathURL();

		// Parameters follow the map's iteration order, and Uri.Builder encodes each key and value,
		// so callers pass raw text; for example, q = "pizza place" becomes q=pizza%20place.
		for (Map.Entry<String, String> entry : params.entrySet())
			baseAndPathURL.appendQueryParameter(entry.getKey(), entry.getValue());

		String encodedURL = baseAndPathURL.build().toString();
		SelvimexLog.debug(TAG, "Url: " + encodedURL);
		return encodedURL;
	}

	public List<NameValuePair> parseURL(String urlString) {
		try {
			URI uri = new URI(urlString);
			return URLEncodedUtils.parse(uri, URL_ENCODING);
		} catch (URISyntaxException e) {
			// The checked URISyntaxException is rethrown unchanged even though this method
			// declares none; the throw keyword is there only because Java needs the statement to
			// end the method, since sneakyThrow never returns.
			throw URLParser.<RuntimeException>sneakyThrow(e);
		}
	}

	public void setSettings(Settings settings) {
		mSettings = settings;
	}

	protected Uri.Builder getBaseAndPathURL() {
		Uri.Builder uri = Uri.parse(getBaseUrl()).buildUpon();
		// Any path already in the base URL is replaced by getPath(), not appended to.
		uri.path(getPath());
		return uri;
	}

	/**
	 * @return The baseUrl
	 */
	protected abstract String getBaseUrl();

	/**
	 * @return The path
	 */
	protected abstract String getPath();

	// Rethrows a checked exception without declaring it
	@SuppressWarnings("unchecked")
	private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
		// Erasure makes this cast a no-op at runtime, so the original exception is thrown as it
		// is.
		throw (E) thrown;
	}

}
