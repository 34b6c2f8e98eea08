package com.selvimex.core.android.detail.util;

import android.net.Uri;

import com.selvimex.core.android.searchapi.URLParser;
import com.selvimex.core.android.settings.model.Settings;

/**
 * A PersonDetailUrlParser builds the URL to the person detail page from the
 * domain and path of the person detail page settings.
 */
public class PersonDetailUrlParser extends URLParser {

	/**
	 * Constructor - creates a new PersonDetailUrlParser
	 *
	 * @param settings
	 * @param appCode
	 *            code from the application resources
	 */
	public PersonDetailUrlParser(Settings settings, String appCode) {
		super(settings, appCode);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.selvimex.core.android.searchapi.URLParser#getBaseUrl()
	 */
	@Override
	protected String getBaseUrl() {
		return mSettings.getDetailPageLinkSettings()
				.getPersonDetailPageSettings().getDomain();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.selvimex.core.android.searchapi.URLParser#getPath()
	 */
	@Override
	protected String getPath() {
		return mSettings.getDetailPageLinkSettings()
				.getPersonDetailPageSettings().getPath();
	}

	/**
	 * Builds the URL to the person detail page.
	 *
	 * @param id
	 *            - Id to the person
	 * @param name
	 *            - A name to the person
	 * @return The URL to the person detail page
	 */
	public String buildUrl(String id, String name) {
		Uri.Builder url = getBaseAndPathURL();
		url.appendPath(name);
		url.appendPath(id);

		return url.toString();
	}
}
