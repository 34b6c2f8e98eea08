package com.selvimex.core.android.detail.util;

import android.net.Uri;

import com.selvimex.core.android.searchapi.URLParser;
import com.selvimex.core.android.settings.model.Settings;

/**
 * A CompanyDetailUrlParser builds the URL to the company detail page from the
 * domain and path of the company detail page settings.
 */
public class CompanyDetailUrlParser extends URLParser {
	/**
	 * Joins the company name and id into one path segment, name first.
	 */
	protected static String separator = ":";

	/**
	 * Constructor - creates a new CompanyDetailUrlParser
	 *
	 * @param settings
	 * @param appCode
	 *            code from the application resources
	 */
	public CompanyDetailUrlParser(Settings settings, String appCode) {
		super(settings, appCode);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * com.selvimex.core.android.searchapi.URLParser#getBaseUrl()
	 */
	@Override
	protected String getBaseUrl() {
		return mSettings.getDetailPageLinkSettings()
				.getCompanyDetailPageSettings().getDomain();
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see com.selvimex.core.android.searchapi.URLParser#getPath()
	 */
	@Override
	protected String getPath() {
		return mSettings.getDetailPageLinkSettings()
				.getCompanyDetailPageSettings().getPath();
	}

	/**
	 * Builds the URL to the company detail page.
	 *
	 * @param id
	 *            of the company
	 * @param name
	 *            of the company
	 * @return the URL to the company detail page
	 */
	public String buildUrl(String id, String name) {

		Uri.Builder url = getBaseAndPathURL();
		// Example: name Acme and id 123 give Acme:123 after the configured path; appendPath
		// encodes it, so it stays one segment even if the name holds a slash.
		url.appendPath(name + separator + id);
		return url.toString();
	}

}
