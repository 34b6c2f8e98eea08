/*
 * Builds a Person domain model from one WpFeature of an XI search response. Each property is
 * filled in its own try block, so a missing property leaves only that field unset. A null feature
 * or a missing id aborts with XIInvalidSearchResultException. The inherited ModelFactory2
 * extractors reach the person's address through the overridden getMainAddress, which takes the
 * first entry of the feature's address array.
 */
package com.selvimex.core.android.searchapi.xi.wrapper;

import android.location.Location;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.util.PhoneUtils;
import com.selvimex.core.android.searchapi.generic.model.PhoneNumber;
import com.selvimex.core.android.searchapi.generic.model.person.Person;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.xi.XIInvalidSearchResultException;
import com.selvimex.core.android.searchapi.xi.model.PhoneNumberExtended;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.Feature;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.wp.WpFeature;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Address;
import com.google.i18n.phonenumbers.NumberParseException;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.ArrayUtils;

/**
 * Factory for dealing with the parsing of a {@link WpFeature} from the XI API and getting domain models ({@link Person}).
 *
 */
public class PersonModelFactory extends ModelFactory2 {

	/**
	 * Creates a populated {@link Person} from a specified {@link WpFeature}
	 * @param wpFeature - The {@link WpFeature} parsed from the XI result.
	 * @return {@link Person}
	 * @throws XIInvalidSearchResultException If no {@link WpFeature} is provided or it has no id
	 */
	public Person createPersonFromXIFeature(WpFeature wpFeature) throws XIInvalidSearchResultException {

		Person person = new Person();

		if(wpFeature == null){
			throw new XIInvalidSearchResultException("Feature was null");
		}

		try {
			person.setId(getIdFromFeature(wpFeature));
		}
		catch(MissingAPIPropertyException e){
			throw new XIInvalidSearchResultException("Feature had no id");
		}

		try {
			person.setName(getNameFromFeature(wpFeature));
		}
		catch(MissingAPIPropertyException e){
		}

		try {
			// The street, postcode and simplified-address extractors all read the first address
			// through the getMainAddress override below.
			person.setStreetName(getStreetNameFromFeature(wpFeature));
		}
		catch(MissingAPIPropertyException e){
		}

		try {
			person.setPostcodeAndArea(getPostcodeAndAreaFromFeature(wpFeature));
		}
		catch(MissingAPIPropertyException e){
		}

		try {
			person.setSimplifiedAddress(getSimplifiedAddressFromFeature(wpFeature));
		}
		catch(MissingAPIPropertyException e){
		}

		try {
            // If formatting throws NumberParseException, the raw number is already set. Both the
            // formatted number and the owner stay unset, because the owner is read only after
            // formatting succeeds.
            String primaryTelephoneNumberFromFeature = getPrimaryTelephoneNumberFromFeature(wpFeature);
			person.setPrimaryTelephoneNumber(primaryTelephoneNumberFromFeature);
            person.setPrimaryTelephoneNumberFormatted(PhoneUtils.formatNumber(CoreApplication.getAppContext(),
                    primaryTelephoneNumberFromFeature, false));
			person.setPrimaryTelephoneNumberOwner(getPrimaryTelephoneNumberOwnerFromFeature(wpFeature));
		}
		catch(MissingAPIPropertyException e){

		}catch (NumberParseException e) {
			e.printStackTrace();
		}

		try {
			// Latitude and longitude are set together or not at all, since any coordinate problem
			// throws before either setter runs.
			Location locationFromFeature = getLocationFromFeature(wpFeature);
			person.setLatitude(locationFromFeature.getLatitude());
			person.setLongitude(locationFromFeature.getLongitude());
		}
		catch (MissingAPIPropertyException e) {
		}

		return person;
	}

	/**
	 * Reads the company owner of the first phone number, and returns null when the feature has no
	 * phone numbers.
	 */
	private String getPrimaryTelephoneNumberOwnerFromFeature(WpFeature wpFeature) {
		String companyOwner = null;
		try {
			companyOwner = getPrimaryPhoneNumberFromFeature(wpFeature).getCompanyOwner();
		}
		catch(MissingAPIPropertyException e){
			// companyOwner stays null
		}

		return companyOwner;
	}

	/**
	 * Returns the trimmed name. A null feature or blank name throws, so the person's name stays
	 * unset.
	 */
	private String getNameFromFeature(WpFeature wpFeature) throws MissingAPIPropertyException {
		String name = null;

	    if(wpFeature != null){
			name = wpFeature.getName();
		}

		if(StringUtils.isBlank(name)){
			throw new MissingAPIPropertyException("Feature has no name.");
		}

		return name.trim();
	}

	/**
	 * Appends one PhoneNumber per extended entry, in array order, copying its number and type. A
	 * null or empty array adds nothing, and phoneNumberList must not be null.
	 */
	protected void populateExtendedNumbers(List<PhoneNumber> phoneNumberList, PhoneNumberExtended[] subNumbers){
		if(subNumbers != null && subNumbers.length > 0){
			for(PhoneNumberExtended phoneNumberExtended: subNumbers){
				phoneNumberList.add(new PhoneNumber(phoneNumberExtended.getNumber(), phoneNumberExtended.getType()));
			}
		}
	}

	@Override
	protected Address getMainAddress(Feature feature) throws MissingAPIPropertyException {
		if(feature == null){
			throw new MissingAPIPropertyException("Feature is invalid.");
		}

		Address[] addresses = ((WpFeature) feature).getAddresses();

		// The negated isNotEmpty makes both a null array and a zero-length array throw.
		if (!ArrayUtils.isNotEmpty(addresses)) {
			throw new MissingAPIPropertyException("No address");
		}

		// Only the first address is used.
		return addresses[0];
	}

}
