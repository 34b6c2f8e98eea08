/*
 * Adapts one person record from the info-page response to the PersonGUIWrapper interface that the
 * GUI reads. Getters that need a value throw MissingAPIPropertyException when it is blank or
 * absent, while contact links and a few plain fields return null instead. Address getters go
 * through getAddress, which checks for a non-empty address array before indexing, and the variants
 * without an index use the first address. The info-page link is the only state set after
 * construction.
 */
package com.selvimex.core.android.searchapi.partnerapi3;

import android.location.Location;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.selvimex.core.android.location.LookupLocation;
import com.selvimex.core.android.location.LocationUtils;
import com.selvimex.core.android.util.StringHelper;
import com.selvimex.core.android.searchapi.infopage.WpInfopageFeature;
import com.selvimex.core.android.searchapi.infopage.wpinfopagefeature.Econtacts;
import com.selvimex.core.android.searchapi.infopage.wpinfopagefeature.econtacts.Email;
import com.selvimex.core.android.searchapi.infopage.wpinfopagefeature.econtacts.Skype;
import com.selvimex.core.android.searchapi.infopage.wpinfopagefeature.econtacts.Twitter;
import com.selvimex.core.android.searchapi.infopage.wpinfopagefeature.econtacts.WebpageUrl;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.wrapper.PersonGUIWrapper;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Address;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.PhoneNumber;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.address.Street;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.location.Coordinate;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.ArrayUtils;

public class PersonModelGUIWrapper implements PersonGUIWrapper {

	private WpInfopageFeature mPersonRecord;
	private String mInfoPageLink;

	public PersonModelGUIWrapper(WpInfopageFeature personRecord) {
		this.mPersonRecord = personRecord;
	}

	@Override
	public String getFirstName() {
		return mPersonRecord.getFirstName();
	}

	@Override
	public String getName() throws MissingAPIPropertyException {
		String name = mPersonRecord.getName();
		if(StringHelper.isBlank(name)) {
			throw new MissingAPIPropertyException("person has no name");
		}
		return name;
	}

	@Override
	public String getPersonTitle() throws MissingAPIPropertyException {
		String[] titles = mPersonRecord.getTitles();
		// Only the first title is returned; a null or empty array counts as missing.
		if(!ArrayUtils.isNotEmpty(titles)) {
			throw new MissingAPIPropertyException("person have no title");
		}
		return titles[0];
	}

	@Override
	public String getPersonAddressString(int index) throws MissingAPIPropertyException {
		// Builds one line from street name, number, post code and area. When a post code or area
		// follows, a comma is added after the number, or after the name if there is no number. For
		// example "Main", "5", "123", "Town" gives the parts "Main", "5,", "123", "Town" for
		// joinNonBlank.
		Address address = getAddress(index);
		String streetNameAndNumber[] = getStreetNameAndNumber(address);
		String streetName = null;
		String streetNumber = null;
		// The array is null only when the address has no street, and then name and number both
		// stay null.
		if(ArrayUtils.isNotEmpty(streetNameAndNumber)) {
			streetName = streetNameAndNumber[0];
			streetNumber = streetNameAndNumber[1];
		}
		String postCode = address.getPostCode();
		String postArea = address.getPostArea();

		if (!StringHelper.isBlank(postCode) || !StringHelper.isBlank(postArea)) {
			if(!StringHelper.isBlank(streetNumber)) {
				streetNumber += ",";
			} else if(!StringHelper.isBlank(streetName)) {
				streetName += ",";
			}
		}

		return StringHelper.joinNonBlank(streetName, streetNumber, postCode, postArea);
	}

	/**
	 * Returns null when the address has no street; otherwise name and number are joined, skipping
	 * blank parts.
	 */
	public String getStreetName(int index) throws MissingAPIPropertyException {
		Address address = getAddress(index);
		String streetNameAndNumber[] = getStreetNameAndNumber(address);
		String streetName = null;
		if(ArrayUtils.isNotEmpty(streetNameAndNumber)) {
			streetName = StringHelper.joinNonBlank(streetNameAndNumber[0], streetNameAndNumber[1]);
		}
		return streetName;
	}

	/**
	 * Either element may be null; the null return for a missing street is what callers test with
	 * isNotEmpty.
	 */
	private String[] getStreetNameAndNumber(Address address) {
		Street street = address.getStreet();
		if(street != null) {
			return new String[] { street.getName(), street.getNumber() };
		}
		return null;
	}

	public String getPostCodeAndArea(int index) throws MissingAPIPropertyException {
		Address address = getAddress(index);
		String postCode = address.getPostCode();
		String postArea = address.getPostArea();

		// A non-blank post code gets a trailing space; only when it is blank does the area get a
		// trailing period, so "123" and "Town" become "123 " and "Town".
		if(!StringHelper.isBlank(postCode)) {
			postCode += " ";
		} else if(!StringHelper.isBlank(postArea)) {
			postArea += ".";
		}

		return StringHelper.joinNonBlank(postCode, postArea);
	}
	
	/**
	 * The index must lie within the address array; a null record, a null or empty array, or a null
	 * entry at that index throws.
	 */
	private Address getAddress(int index) throws MissingAPIPropertyException {
		if(!recordHasValidAddress()) {
			throw new MissingAPIPropertyException("No valid address");
		}
		
		Address address = mPersonRecord.getAddresses()[index];
		if(address == null) {
			throw new MissingAPIPropertyException("No valid address");
		}
		return address;
	}


	@Override
	public String getId() throws MissingAPIPropertyException {
		// The eco id serves as this person's id; a blank value counts as missing.
		if(StringHelper.isBlank(mPersonRecord.getEcoId())) {
			throw new MissingAPIPropertyException("No id");
		}

		return mPersonRecord.getEcoId();
	}

	@Override
	public Location getPrimaryLocation() {
		Location location = null;
		// getLocations never returns an empty list, so get(0) is reached only with at least one
		// entry; on the exception null is returned, and callers must allow for it.
		try {
			List<LookupLocation> locations = getLocations();
			location = locations.get(0);
		} catch (MissingAPIPropertyException e) {
			e.printStackTrace();
		}
		return location;
	}

	@Override
	public String getPrimaryTelephoneNumberFromFeature() throws MissingAPIPropertyException {
		String primaryPhoneNumber = null;
		PhoneNumber[] phoneNumbers = mPersonRecord.getPhoneNumbers();

		// The first non-blank number in array order wins; a null or empty array, or all-blank
		// numbers, end in the exception below.
		if (ArrayUtils.isNotEmpty(phoneNumbers)) {
			for (PhoneNumber phoneNumber : phoneNumbers) {
				if(StringUtils.isNotBlank(phoneNumber.getPhoneNumber())) {
					primaryPhoneNumber = phoneNumber.getPhoneNumber();
					break;
				}
			}

		}

		if(StringHelper.isBlank(primaryPhoneNumber)) throw new MissingAPIPropertyException("no phone number found");
		return primaryPhoneNumber;

	}

	@Override
	public List<com.selvimex.core.android.searchapi.generic.model.PhoneNumber> getAllPhoneNumbers() throws MissingAPIPropertyException {
		List<com.selvimex.core.android.searchapi.generic.model.PhoneNumber> phoneNumbers = new ArrayList<>();

		PhoneNumber[] wpPhoneNumbers = mPersonRecord.getPhoneNumbers();

		if (ArrayUtils.isNotEmpty(wpPhoneNumbers)) {

			// Null entries and blank numbers are skipped; each kept number is copied with its type
			// into the generic model.
			for (PhoneNumber wpPhoneNumber : wpPhoneNumbers) {
				if(wpPhoneNumber == null) continue;

				String number = wpPhoneNumber.getPhoneNumber();

				if(StringHelper.isBlank(number)) continue;

				com.selvimex.core.android.searchapi.generic.model.PhoneNumber phoneNumber =
						new com.selvimex.core.android.searchapi.generic.model.PhoneNumber(number, wpPhoneNumber.getType());
				phoneNumbers.add(phoneNumber);
			}
		}

		if(phoneNumbers.isEmpty()) throw new MissingAPIPropertyException("No phone numbers");

		return phoneNumbers;
	}

	@Override
	public String getAddressString() throws MissingAPIPropertyException {
		throw new MissingAPIPropertyException("Not implemented yet");
	}

	@Override
	public String getPostcodeAndArea() throws MissingAPIPropertyException {
		// Uses the first address, like the other getters that take no index.
		return getPostCodeAndArea(0);
	}

	@Override
	public String getStreetName() throws MissingAPIPropertyException {
		return getStreetName(0);
	}

	@Override
	public List<String> getEmailAddresses() {
		Econtacts econtacts = mPersonRecord.getEcontacts();
		if(econtacts != null) {
			Email[] email = econtacts.getEmail();
			// Maps each entry to its address; when there is no econtacts block or no email, the
			// result is null rather than an empty list.
			if(ArrayUtils.isNotEmpty(email))
				return Stream.of(email).map((Email o) -> o.getAddress()).collect(Collectors.toList());
		}
		return null;
	}

	@Override
	public String getFacebookLink() {
		// Like the other link getters, this returns null when econtacts or the entry is absent.
		Econtacts econtacts = mPersonRecord.getEcontacts();
		if(econtacts != null) {
			WebpageUrl facebook = econtacts.getFacebook();
			if(facebook != null) {
				return facebook.getUrl();
			}
		}
		return null;
	}

	@Override
	public String getLinkedInLink() {
		Econtacts econtacts = mPersonRecord.getEcontacts();
		if(econtacts != null) {
			WebpageUrl linkedin = econtacts.getLinkedin();
			if(linkedin != null) {
				return linkedin.getUrl();
			}
		}
		return null;
	}

	@Override
	public String getTwitterLink() {
		Econtacts econtacts = mPersonRecord.getEcontacts();
		if(econtacts != null) {
			Twitter twitter = econtacts.getTwitter();
			if(twitter != null) {
				// Twitter and Skype yield an id field, not a URL.
				return twitter.getId();
			}
		}
		return null;
	}

	@Override
	public String getSkypeId() {
		Econtacts econtacts = mPersonRecord.getEcontacts();
		if(econtacts != null) {
			Skype skype = econtacts.getSkype();
			if(skype != null) {
				return skype.getId();
			}
		}
		return null;
	}



	@Override
	public List<LookupLocation> getLocations() throws MissingAPIPropertyException {
		List<LookupLocation> locations = new ArrayList<>();
		// A record without any address throws here before its location is read.
		if(!recordHasValidAddress()) throw new MissingAPIPropertyException("No locations");

		com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Location wpLocation
				= mPersonRecord.getLocation();
		if(wpLocation != null) {
			Coordinate wpCoordinates[] = wpLocation.getCoordinate();
			if (ArrayUtils.isNotEmpty(wpCoordinates)) {
				for(Coordinate wpCoordinate : wpCoordinates) {
					LookupLocation lookupLocation = new LookupLocation();

					lookupLocation.setLatitude(wpCoordinate.getLatitude());
					lookupLocation.setLongitude(wpCoordinate.getLongitude());

					// Coordinates that LocationUtils does not accept as non-zero are dropped, so a
					// record whose coordinates are all rejected still throws below.
					if(LocationUtils.hasNonZeroCoordinates(lookupLocation)) {
						locations.add(lookupLocation);
					}
				}
			}
		}

		if(locations.isEmpty()) throw new MissingAPIPropertyException("No locations");
		return locations;
	}

	@Override
	public String getInfoPageLink() {
		return mInfoPageLink;
	}

	@Override
	public void setInfoPageLink(String uri) {
		this.mInfoPageLink = uri;
	}

	/**
	 * True for a non-null record with at least one address entry, though entries themselves may
	 * still be null.
	 */
	private boolean recordHasValidAddress() {
		return mPersonRecord != null && mPersonRecord.getAddresses() != null
				&& mPersonRecord.getAddresses().length > 0;
	}

	@Override
	public String getPostCode() throws MissingAPIPropertyException {
		// Reads the first address only; a blank post code counts as missing.
		Address address = getAddress(0);
		if(StringHelper.isBlank(address.getPostCode())) throw new MissingAPIPropertyException("zip code is empty");
		return address.getPostCode();
	}

	@Override
	public String getPostArea() throws MissingAPIPropertyException {
		Address address = getAddress(0);
		if(StringHelper.isBlank(address.getPostArea())) throw new MissingAPIPropertyException("post area is empty");
		return address.getPostArea();
	}

	@Override
	public Collection<com.selvimex.core.android.searchapi.generic.model.Address> getAddresses() throws MissingAPIPropertyException {
		Collection<com.selvimex.core.android.searchapi.generic.model.Address> addresses = new ArrayList<>();

		Address[] wpAddresses = mPersonRecord.getAddresses();

		// A null or empty array throws at once, and an array whose entries are all null throws
		// after the loop.
		if(ArrayUtils.isEmpty(wpAddresses))
			throw new MissingAPIPropertyException("Person has no addresses");

		for (Address address : wpAddresses) {
			if(address == null) continue;

			// A missing street gives empty strings for name and number, while post code and area
			// pass through unchanged and may be null.
			Street wpStreet = address.getStreet();

			addresses.add(new com.selvimex.core.android.searchapi.generic.model.Address(
					wpStreet != null ? wpStreet.getName() : "",
					wpStreet != null ? wpStreet.getNumber() : "", // == streetNumber
					address.getPostCode(),
					address.getPostArea()
			));
		}

		if(addresses.isEmpty()) throw new MissingAPIPropertyException("Person has no addresses");

		return addresses;
	}

	@Override
	public String getNameDay() {
		// Name day and birthday are returned as stored, with no blank check, unlike the throwing
		// getters.
		return mPersonRecord.getNamesday();
	}

	@Override
	public String getBirthDay() {
		return mPersonRecord.getBirthday();
	}
}
