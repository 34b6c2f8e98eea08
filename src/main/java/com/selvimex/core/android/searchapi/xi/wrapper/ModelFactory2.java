/*
 * Holds the id, address, phone and location extractors shared by the company and person factories.
 * Each extractor either returns a usable value or throws MissingAPIPropertyException, which
 * callers catch per property. All address-based methods go through getMainAddress, which
 * subclasses may override. This lets the same street, postcode and simplified-address logic serve
 * features with a single address or with an address array. Coordinates are parsed from strings
 * into a LookupLocation.
 */
package com.selvimex.core.android.searchapi.xi.wrapper;

import android.location.Location;

import com.selvimex.core.android.location.LookupLocation;
import com.selvimex.core.android.util.StringHelper;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.Feature;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.YpFeature;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Address;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.PhoneNumber;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.address.Street;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.location.Coordinate;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.ArrayUtils;

public abstract class ModelFactory2 {

	/**
	 * Separator placed between the street and the post area in the simplified address.
	 */
	public static final String COMMA_SEPARATOR = ", ";

	/**
	 * Only a null id throws; blank ids pass through. The feature is dereferenced without a check,
	 * so it must not be null.
	 */
	protected String getIdFromFeature(Feature feature) throws MissingAPIPropertyException {
		String id = feature.getId();
		if(id == null){
			throw new MissingAPIPropertyException("No id for Feature");
		}

		return id;
	}

	/**
	 * Returns the postcode and post area for a {@link Feature}
	 * @param feature - The {@link Feature} data from XI.
	 * @return the postcode/post area.
	 * @throws MissingAPIPropertyException if there are not sufficient properties to return the postcode and post area
	 */
	protected String getPostcodeAndAreaFromFeature(Feature feature) throws MissingAPIPropertyException {
		// getMainAddress throws first if there is no address. A blank joined result throws here;
		// otherwise the result is returned trimmed.
		String postcodeAndArea = getPostcodeAndArea(getMainAddress(feature));

		if(StringHelper.isBlank(postcodeAndArea)){
			throw new MissingAPIPropertyException("No postcode or area");
		}

		return postcodeAndArea.trim();
	}

	/**
	 * Returns the street name and number, separated by white space, for a {@link Feature}
	 * @param feature - The {@link Feature} data from XI
	 * @return the street name/number separated by white space.
	 * @throws MissingAPIPropertyException if there are not sufficient properties to return the street name and number
	 */
	protected String getStreetNameFromFeature(Feature feature) throws MissingAPIPropertyException {
		// getStreetName joins the name and number, so a street with neither yields an empty
		// string, which throws here.
		String streetName = getStreetName(getMainAddress(feature));

		if(StringHelper.isBlank(streetName)){
			throw new MissingAPIPropertyException("No street name");
		}

		return streetName.trim();
	}

	/**
	 * The street name is required, because getStreetNameFromFeature throws before the post area is
	 * looked at. With both present the result is "street, area", for example "Main Street 5" and
	 * "Northtown" give "Main Street 5, Northtown". With a blank post area, only the street is
	 * returned.
	 */
	protected String getSimplifiedAddressFromFeature(Feature feature) throws MissingAPIPropertyException {
		String streetNameFromFeature = getStreetNameFromFeature(feature);

		Address address = getMainAddress(feature);

		if(address != null){
			String postArea = address.getPostArea();

			if(StringUtils.isAnyBlank(new CharSequence[]{postArea, streetNameFromFeature})){
				if(StringUtils.isNotBlank(streetNameFromFeature)){
					return streetNameFromFeature.trim();
				}
				else if(StringUtils.isNotBlank(postArea)){
					return postArea.trim();
				}
			}
			else{
				return StringUtils.join(new String[]{streetNameFromFeature.trim(), postArea.trim()}, COMMA_SEPARATOR);
			}
		}

		throw new MissingAPIPropertyException("No postcode or area");
	}

	/**
	 * This base version casts to YpFeature and reads its single address, so a feature of another
	 * type would fail the cast with ClassCastException. PersonModelFactory overrides it for
	 * WpFeature.
	 */
	protected Address getMainAddress(Feature feature) throws MissingAPIPropertyException {
        if(feature == null){
			throw new MissingAPIPropertyException("Feature is invalid.");
		}

		Address mainAddress = ((YpFeature) feature).getAddress();

		if (mainAddress == null) {
			throw new MissingAPIPropertyException("No address");
		}

		return mainAddress;
	}

	/**
	 * Returns the number string of the first phone entry. getPrimaryPhoneNumberFromFeature throws
	 * if there is no entry.
	 */
	protected String getPrimaryTelephoneNumberFromFeature(Feature feature) throws MissingAPIPropertyException {
		if (feature == null) {
			throw new MissingAPIPropertyException("Feature is null");
		}

		PhoneNumber primaryPhoneNumberFromFeature = getPrimaryPhoneNumberFromFeature(feature);
		return primaryPhoneNumberFromFeature != null ? primaryPhoneNumberFromFeature.getPhoneNumber() : null;
	}

    /**
     * Only the first array element counts as primary, and a null or empty array throws. The
     * feature is not null-checked here.
     */
    protected PhoneNumber getPrimaryPhoneNumberFromFeature(Feature feature) throws MissingAPIPropertyException {
        PhoneNumber[] phoneNumbers = feature.getPhoneNumbers();
        if(phoneNumbers!=null && phoneNumbers.length>0){
            return phoneNumbers[0];
        }
        else{
            throw new MissingAPIPropertyException("No phone number");
        }
    }

	/**
	 * Joins the name and number with a space and trims the result. For example, name "Main Street"
	 * with a null number gives "Main Street". A null address or street throws.
	 */
	private String getStreetName(Address address) throws MissingAPIPropertyException{

		if(address != null){
			Street street = address.getStreet();
			if(street != null){
				String name = StringUtils.defaultString(street.getName());
				String number = StringUtils.defaultString(street.getNumber());

				return (name + ' ' + number).trim();
			}
		}

		throw new MissingAPIPropertyException("No valid address.");
	}

	/**
	 * Passes the postcode and post area to StringHelper.joinNonBlank. Only a null address throws
	 * here; checking for a blank result is left to the caller.
	 */
	private String getPostcodeAndArea(Address mainAddress) throws MissingAPIPropertyException {

		if(mainAddress != null){
			String postcode = mainAddress.getPostCode();
			String postArea = mainAddress.getPostArea();
			return StringHelper.joinNonBlank(new String[]{postcode, postArea});
		}

		throw new MissingAPIPropertyException("No valid address");
	}

	/**
	 * Uses only the first coordinate: yCoord becomes latitude and xCoord becomes longitude.
	 * Double.parseDouble raises NullPointerException for a null string and NumberFormatException
	 * for a non-numeric one. Either is turned into the same exception as a missing location, so a
	 * half-filled location is never returned.
	 */
	protected Location getLocationFromFeature(Feature feature) throws MissingAPIPropertyException {
        LookupLocation locationObject = null;
        boolean errorHappened = false;
        if (feature != null) {
            com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Location locationOfFeature = feature.getLocation();
            if (locationOfFeature != null) {
                Coordinate[] coordinate = locationOfFeature.getCoordinate();
                if (ArrayUtils.isNotEmpty(coordinate)) {

                    Coordinate firstCoordinate = coordinate[0];
                    locationObject = new LookupLocation();
                    try {
                        locationObject.setLatitude(Double.parseDouble(firstCoordinate.getyCoord()));
                        locationObject.setLongitude(Double.parseDouble(firstCoordinate.getxCoord()));
                    } catch (NumberFormatException | NullPointerException e) {
                        errorHappened = true;
                    }
                }
            }
        }

        if (locationObject == null || errorHappened) {
            throw new MissingAPIPropertyException("No location in XI API Company feature");
        }

        return locationObject;
    }


}
