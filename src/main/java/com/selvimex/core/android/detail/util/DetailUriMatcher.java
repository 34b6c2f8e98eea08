/*
 * Recognises company and person detail page URIs by path prefix and host, and extracts name, id
 * and type into a ContactInfo. The constructor stores the prefixes and separators and builds one
 * regex per kind. Each match method first classifies the URI, which throws
 * IllegalArgumentException for an unknown one. matchPath then picks a regex by kind and by the
 * template string passed in, and returns a matcher only when the whole path fits. Company is
 * checked before person, so a URI that fits both counts as company.
 */
package com.selvimex.core.android.detail.util;

import android.net.Uri;

import com.app.resources.R;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.detail.model.ContactInfo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 * Matches company and person detail page URIs.
 */
public class DetailUriMatcher {

	private String personRegex;
	private String companyRegex;
	private String personPath;
	private String companyPath;
	private String personSeparator;
	private String companySeparator;

	public DetailUriMatcher(String companyPath, String personPath,
			String companySeparator, String personSeparator) {
		this.companyPath = companyPath;
		this.personPath = personPath;
		this.personSeparator = personSeparator;
		this.companySeparator = companySeparator;

		/*
		 * Init the regexes based on the company and person separators.
		 */
		initRegexes();
	}

	private void initRegexes() {
		// The pattern is a name without colons, the separator, then an id made only of e, r,
		// digits and underscores, followed by anything. With separator ":", the tail abc:r12_x
		// gives name abc and id r12_x. The separator is inserted as regex text, not quoted.
		personRegex = String.format("([^:]+)%s([er0-9_]+).*",
				personSeparator);
		companyRegex = String.format("([^:]+)%s([er0-9_]+).*",
				companySeparator);
	}

	public ContactInfo matchPerson(Uri uri) {
		ContactInfo info = null;
		String type = getType(uri);

		// The template string only selects a branch: matchPath compares it by value and uses the
		// prebuilt regex for the URI's kind.
		Matcher matcher = matchPath(uri, "([^:]+)%s([er0-9_]+).*");
		if (matcher != null) {
			info = new ContactInfo(matcher.group(1), matcher.group(2), type);
		}
		return info;
	}

	public ContactInfo matchCompany(Uri uri) {
		ContactInfo info = null;
		String type = getType(uri);

		// Selects the id-then-name form: an id, a slash, then 0 to 50 characters. A longer tail
		// fails the full match and gives null. The groups are id first, then name.
		Matcher matcher = matchPath(uri, "([er0-9_]+)/(.{0,50})");
		if (matcher != null) {
			info = ContactInfo.create(matcher.group(1), matcher.group(2), type);
		}
		return info;
	}

	/**
	 * Throws before any matching for unknown URIs; isKnownUri lets callers check first.
	 */
	private String getType(Uri uri) {
		if (isCompanyUri(uri)) {
			return "company";
		} else if (isPersonUri(uri)) {
			return "person";
		} else {
			throw new IllegalArgumentException(
					"The path prefix does not match "
							+ "company InfoPage nor person info InfoPage path prefix");
		}
	}

	private Matcher matchPath(Uri uri, String regexPattern) {
		Matcher matcher = null;

		String haystack = uri.getPath();
		if (isCompanyUri(uri)) {
			String needle = companyPath;
			// Build pattern based on company path
			if ("([^:]+)%s([er0-9_]+).*".equals(regexPattern)) {
				// The prefix and the regex are joined without quoting, so any regex characters in
				// the configured path take effect.
				matcher = Pattern.compile(needle + companyRegex).matcher(
						haystack);
			} else if ("([er0-9_]+)/(.{0,50})".equals(regexPattern)) {
				matcher = matchPathRegex(needle, haystack);
			} else {
				throw new IllegalArgumentException("Illegal regex provided");
			}
		} else if (isPersonUri(uri)) {
			String needle = personPath;
			// Build pattern based on person path
			if ("([^:]+)%s([er0-9_]+).*".equals(regexPattern)) {
				matcher = Pattern.compile(needle + personRegex).matcher(
						haystack);
			} else if ("([er0-9_]+)/(.{0,50})".equals(regexPattern)) {
				// For a person URI, an unrecognised template leaves the matcher null, so the
				// result is null rather than an exception.
				matcher = matchPathRegex(needle, haystack);
			}
		} else {
			throw new IllegalArgumentException(
					"The path prefix does not match "
							+ "company InfoPage nor person info InfoPage path prefix");
		}

		// matches() requires the whole path to fit and runs the match itself, so callers can read
		// the groups directly.
		if (matcher == null || !matcher.matches()) {
			matcher = null;
		}
		return matcher;
	}

	private Matcher matchPathRegex(String needle, String haystack) {
		return Pattern
				.compile(needle + "([er0-9_]+)/(.{0,50})")
				.matcher(haystack);
	}

	public boolean isKnownUri(Uri uri) {
		return isPersonUri(uri) || isCompanyUri(uri);
	}

	private boolean isPersonUri(Uri uri) {
		if (personPath == null) {
			throw new IllegalStateException("Person path prefix is not set");
		}
		final String path = uri.getPath();
		final String host = uri.getHost();
		// A person URI needs a non-blank path with the person prefix, a non-blank host, and either
		// the exact person app host or a host that starts with the info page host.
		return (StringUtils.isNotBlank(path) && path.startsWith(personPath)
				&& StringUtils.isNotBlank(host) && // make sure we didn't get an empty host or
								// an empty path
				(CoreApplication.getAppContext()
						.getString(R.string.app_host_person).equals(host) // comparing
																				// host-to-host
								|| host.startsWith(CoreApplication.getAppContext()
										.getString(R.string.host_infopage))));
	}

	private boolean isCompanyUri(Uri uri) {
		if (companyPath == null) {
			throw new IllegalStateException("Company path prefix is not set");
		}
		final String path = uri.getPath();
		final String host = uri.getHost();
		// A company URI needs an exact host match with the company app host or the info page host;
		// a null host just fails the equals.
		return (StringUtils.isNotBlank(path) && path.startsWith(companyPath)
				&& (CoreApplication.getAppContext()
						.getString(R.string.app_host_company).equals(host) || CoreApplication
						.getAppContext().getString(R.string.host_infopage)
						.equals(host)));

	}

	public boolean isInfoPageHost(Uri uri) {
		return CoreApplication.getAppContext()
				.getString(R.string.host_infopage).equals(uri.getHost());
	}

}
