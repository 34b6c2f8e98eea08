/*
 * Holds one contact's data as plain mutable fields with getters and setters and no validation: id,
 * name, two free-text address lines, a default phone number with its owner and type, phone
 * numbers, e-mails, locations and other details. ContactPopulator fills it from search results,
 * ContactJson serializes it and reads it back from an intent extra keyed by BUNDLE_KEY, and
 * ContactInserter uses it to fill the contacts app form.
 */
package com.selvimex.core.android.contact.model;

import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.selvimex.core.android.location.LookupLocation;
import com.selvimex.core.android.searchapi.generic.model.PhoneNumber;

import java.util.Collection;

/**
 * Setters store the given arrays and collection by reference and getters return them as they are.
 * A caller that changes a returned array therefore changes this contact.
 */
public class Contact {
	/**
	 * This is a sub country list, each country on the Earth has its own
	 * country code.
	 */
	public static final int COUNTRY_DK = 45;
	public static final int COUNTRY_SE = 46;
	public static final int COUNTRY_NO = 47;


	public static final String TAG = "CORE_CONTACT";


	private String mId;
	private LookupLocation[] mLocations;
	private Collection<PhoneNumber> mPhone;
	private IM[] mImAddresses;
	private Address[]  mAddresses;
	private String[]  mNotes;
    private String mName;


	private Organization mOrganization;


	/**
	 * Only the first three entries reach the contacts app, and only a type equal to "work" maps to
	 * a work e-mail type.
	 */
	private Email[] mEmail;
	/**
	 * The two lines are kept as separate strings; ContactInserter joins them with a newline into
	 * one postal field.
	 */
	private String mAddressFirstLine;
	private String mAddressSecondLine;
	/**
	 * ContactPopulator sets this only when formatMSIDNs is true, or when formatting a wrapper's
	 * number fails, in which case it stores the unformatted number. Otherwise it can stay null.
	 */
	private String mDefaultPhoneNumber;
	private String mDefaultPhoneNumberOwner;

	/**
	 * Of the populators, only the company one sets this.
	 */
	private String mLogoUrl;

	private Website[] mWebsites;

	private String mSearchCountry;
	private String mInfoPageLink;

	private static final String APP_NAMESPACE = "com.selvimex.common.android";
    private static final String CLASS_NAME = "contact.model.Contact";
	/**
	 * This is a fixed string, not derived from the class: it reads
	 * "com.selvimex.common.android.contact.model.Contact" regardless of the package. Changing it
	 * stops fromIntent finding contacts put into intents with the old key.
	 */
	public static final String BUNDLE_KEY = APP_NAMESPACE +"."+ CLASS_NAME;

	/**
	 * Defaults to the main phone type. ContactInserter passes this value as the phone type, and
	 * only Phone.TYPE_WORK also marks the postal address as a work address.
	 */
	private int mPhoneNumberType = Phone.TYPE_MAIN;

	public Organization getOrganization() {
		return mOrganization;
	}
	public void setOrganization(Organization organization) {
		this.mOrganization = organization;
	}
	public IM[] getImAddresses() {
		return mImAddresses;
	}
	public void setImAddresses(IM[] imAddresses) {
		this.mImAddresses = imAddresses;
	}
	public String[] getNotes() {
		return mNotes;
	}
	public void setNotes(String[] notes) {
		this.mNotes = notes;
	}
	public Address[] getAddresses() {
		return mAddresses;
	}
	public void setAddresses(Address[] addresses) {
		this.mAddresses = addresses;
	}
	public Email[] getEmail() {
		return mEmail;
	}
	public void setEmail(Email[] email) {
		this.mEmail = email;
	}
	public String getId() {
		return mId;
	}
	public void setId(String id) {
		this.mId = id;
	}
	public Collection<PhoneNumber> getPhone() {
		return mPhone;
	}
	public void setPhone(Collection<PhoneNumber> phone) {
		this.mPhone = phone;
	}
	public Website[] getWebsites()
	{
		return mWebsites;
	}
	public void setWebsites(Website[] websites)
	{
		this.mWebsites = websites;
	}

    public String getName() {
        return mName;
    }
    public void setName(String name) {
        this.mName = name;
    }


	public String getAddressFirstLine() {
        return mAddressFirstLine;
    }
	public String getAddressSecondLine() {
        return mAddressSecondLine;
    }

	public void setAddressFirstLine(String addressLine1) {
        this.mAddressFirstLine = addressLine1;
    }
	public void setAddressSecondLine(String addressLine2) {
        this.mAddressSecondLine = addressLine2;
    }

	public LookupLocation[] getLocations() {
		return mLocations;
	}
	public void setLocations(LookupLocation[] locations) {
		this.mLocations = locations;
	}

	public String getDefaultPhoneNumber() {
		return mDefaultPhoneNumber;
	}
	public void setDefaultPhoneNumber(String chosenPhoneNumber) {
		this.mDefaultPhoneNumber = chosenPhoneNumber;
	}

	public int getPhoneNumberType() {
		return mPhoneNumberType;
	}
	public void setPhoneNumberType(int phoneNumberType) {
		this.mPhoneNumberType = phoneNumberType;
	}

	public String getSearchCountry() {
		return mSearchCountry;
	}
	public void setSearchCountry(String searchCountry) {
		this.mSearchCountry = searchCountry;
	}
	public String getInfoPageLink() {
		return mInfoPageLink;
	}
	public void setInfoPageLink(String infoPageLink) {
		this.mInfoPageLink = infoPageLink;
	}

	public String getLogoUrl() {
		return mLogoUrl;
	}
	public void setLogoUrl(String logoUrl) {
		this.mLogoUrl = logoUrl;
	}

	public void setDefaultPhoneNumberOwner(String name) {
		mDefaultPhoneNumberOwner = name;
	}
	public String getDefaultPhoneNumberOwner() {
		return mDefaultPhoneNumberOwner;
	}


}
