/*
 * Builds display strings for an info page from a held InfopageResponse: the company name, a
 * one-line address and the first phone number. Each public getter first confirms that the response
 * and its advert exist. When the advert or the requested section is absent, it throws
 * MissingAPIPropertyException instead of returning null.
 */
package com.selvimex.core.android.searchapi.infopage.wrapper;

import com.selvimex.core.android.mobilebackend.infopage.model.api.Address;
import com.selvimex.core.android.mobilebackend.infopage.model.api.InfopageResponse;
import com.selvimex.core.android.mobilebackend.infopage.model.api.PhoneNumber;
import com.selvimex.core.android.util.StringHelper;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;

import java.util.List;

public class InfopageGuiWrapper {
	private InfopageResponse mInfoPageResponse;
	public InfopageGuiWrapper(InfopageResponse infoPageResponse) {
		mInfoPageResponse = infoPageResponse;
	}

	public String getCompanyDetailName() throws MissingAPIPropertyException {
		if (!infopageResponseHasValidAdvert()) {
			throw new MissingAPIPropertyException("No valid advert.");
		}
		if (mInfoPageResponse.getAdvert().getCompanyInfo() == null) {
			throw new MissingAPIPropertyException("No valid company info.");
		}
		// Company info that is present but has a null name yields an empty string instead of an
		// error.
		return mInfoPageResponse.getAdvert().getCompanyInfo().getCompanyName() != null 
				? mInfoPageResponse.getAdvert().getCompanyInfo().getCompanyName() 
				: "";
	}
	
	public String getAddress() throws MissingAPIPropertyException {
		String addressString = ""; 
		if (!infopageResponseHasValidAdvert()) {
			throw new MissingAPIPropertyException("No valid advert.");
		}
		// A null address makes getStreetName throw NullPointerException, which is caught so the
		// empty result falls through to the "No address" exception below.
		try {
			Address address = mInfoPageResponse.getAdvert().getAddress();
			String streetName = getStreetName(address);
			String postcodeAndArea = getPostcodeAndArea(address);
			// A comma is appended to the street only when both the street and the post code/area
			// part are non-blank, e.g. street "Main St 5" with a post code part built from 1234
			// and Town becomes "Main St 5," before joining, while a street on its own gets no
			// comma.
			streetName = !StringHelper.isBlank(postcodeAndArea) && !StringHelper.isBlank(streetName) ? streetName + "," : streetName;
			addressString = StringHelper.joinNonBlank(new String[] { streetName, postcodeAndArea });
		} catch (NullPointerException e) {
			// Missing address data leaves the result empty; handled below
		}
		
		if (StringHelper.isBlank(addressString)) {
			throw new MissingAPIPropertyException("No address");
		}
		return addressString;
	}
	
	public String getPrimaryTelephoneNumber() throws MissingAPIPropertyException {
		if (!infopageResponseHasValidAdvert()) {
			throw new MissingAPIPropertyException("No valid advert.");
		}
		List<PhoneNumber> phoneNumbers = mInfoPageResponse.getAdvert().getPhoneNumbers();
		if (phoneNumbers == null || phoneNumbers.size() <= 0) {
			throw new MissingAPIPropertyException("No phone number");
		}
		// Only the first entry is returned, so its position in the response list decides which
		// number counts as primary.
		return phoneNumbers.get(0).getPhoneNumber();
	}
	
	private String getPostcodeAndArea(Address address) {
		return StringHelper.joinNonBlank(new String[] { address.getPostCode(), address.getPostArea() });
	}

	private String getStreetName(Address address) {
		return address.getStreetName();
	}

	private boolean infopageResponseHasValidAdvert() {
        return mInfoPageResponse != null && mInfoPageResponse.getAdvert() != null;
    }
}
