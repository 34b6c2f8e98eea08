package com.selvimex.core.android.detail.util;

import android.content.Context;

import com.app.resources.R;
import com.selvimex.core.android.contact.model.Contact;
import com.selvimex.core.android.lookup.PhoneNumberLookup;
import com.selvimex.core.android.lookup.phone.CountryCodeException;
import com.selvimex.core.android.settings.model.Settings;

/**
 * The DetailLInkBuilder helps building a link to the details page.
 *
 */
public class DetailLinkBuilder {

	private Settings settings;
	private Context context;

	/**
	 * Constructor - creates a new DetailLInkBuilder
	 *
	 * @param context
	 * @param settings
	 */
	public DetailLinkBuilder(Context context, Settings settings) {
		// Keeps the application context rather than the one passed in.
		this.context = context.getApplicationContext();
		this.settings = settings;
	}

	/**
	 * Creates an link to the details page.
	 *
	 * @param lookup
	 * @param contact
	 * @return the link to the detail page or an empty string in case of an
	 *         CountryCodeException or if the region of the phone number does
	 *         not match the app's region.
	 */
	public String getLinkForContact(PhoneNumberLookup lookup, Contact contact) {
		// Stays empty when the regions differ, when the lookup throws CountryCodeException, or
		// when the link starts with neither the https nor the http scheme.
		String result = "";

		try {
			// Case-insensitive comparison with the app's region resource.
			if (lookup.getPhoneNumber().getNormalizedCountryIso()
					.equalsIgnoreCase(context.getString(R.string.region))) {
				// The listing type must be "person" or "company"; any other value gives an empty
				// link.
				result = buildSchemeLink(lookup.getListingType(),
						contact.getName(), lookup.getListingId());
			}
		} catch (CountryCodeException e) {
		}

		return result;
	}

	/**
	 * Creates an link to the details page.
	 *
	 * @param name
	 *            of the person or company (depends on the 'type')
	 * @param id
	 *            of the person or company (depends on the 'type')
	 * @param type
	 *            - can be "person" or "company"
	 * @return the link to the detail page or null if the type is neither
	 *         "person" nor "company"
	 */
	public String getLink(String name, String id, String type) {

		// Null for an unknown type, whereas buildLink returns an empty string.
		String result = null;

		if ("person".equals(type)) {
			result = buildLink("person", name, id);
		} else if ("company".equals(type)) {
			result = buildLink("company", name, id);
		}

		return result;
	}

	/**
	 * Creates an link to the details page for a person.
	 *
	 * @param name
	 *            name
	 * @param id
	 *            id
	 * @return the link to the detail page
	 */
	public String getPersonLink(String name, String id) {
		return buildLink("person", name, id);
	}

	/**
	 * Creates an link to the details page for a company.
	 *
	 * @param name
	 *            name
	 * @param id
	 *            id
	 * @return the link to the detail page
	 */
	public String getCompanyLink(String name, String id) {
		return buildLink("company", name, id);
	}

	/**
	 * Helper method to build our link.
	 *
	 * @param type
	 *            person or company
	 * @param name
	 *            name to call the person or company by
	 * @param id
	 *            id of the listing
	 * @return a link to the detail page of a listing
	 */
	private String buildLink(String type, String name, String id) {
		String result = "";
		// A new parser is built on each call; any other type returns an empty string.
		if ("company".equals(type)) {
			CompanyDetailUrlParser companyUrlParser = new CompanyDetailUrlParser(
					settings, context.getString(R.string.appCode));
			result = companyUrlParser.buildUrl(id, name);
		} else if ("person".equals(type)) {
			PersonDetailUrlParser personUrlParser = new PersonDetailUrlParser(
					settings, context.getString(R.string.appCode));
			result = personUrlParser.buildUrl(id, name);
		}
		return result;
	}

	/**
	 * As above, but replaces an https or http scheme with the selvimex scheme.
	 */
	private String buildSchemeLink(String type, String name, String id) {
		String result = "";
		String link = buildLink(type, name, id);
		// Only the first occurrence of the scheme is replaced.
		if (link.startsWith(context.getString(R.string.scheme_https))) {
			result = link.replaceFirst(
					context.getString(R.string.scheme_https),
					context.getString(R.string.scheme_selvimex));
		} else if (link.startsWith(context.getString(R.string.scheme_http))) {
			result = link.replaceFirst(context.getString(R.string.scheme_http),
					context.getString(R.string.scheme_selvimex));
		}
		return result;
	}
}
