package com.selvimex.core.android.searchapi.xi.wrapper;

import com.selvimex.core.android.searchapi.generic.model.PhoneNumber;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.Feature;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Turns the phone numbers of an XI feature into domain phone numbers, in the feature's order.
 */
public class PhoneNumberModelFactory {

	/**
	 * Null entries are skipped. A null feature, or one without phone numbers, throws.
	 */
	public static Collection<PhoneNumber> getAllPhoneNumbersFromFeature(Feature feature) throws MissingAPIPropertyException {
		if (feature == null || feature.getPhoneNumbers() == null || feature.getPhoneNumbers().length == 0) {
			throw new MissingAPIPropertyException("No phone numbers in feature");
		}
		List<PhoneNumber> phoneNumbers = new ArrayList<PhoneNumber>();
		for (com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.PhoneNumber number : feature.getPhoneNumbers()) {
			if (number != null) {
				phoneNumbers.add(new PhoneNumber(number.getPhoneNumber(), number.getType()));
			}
		}
		return phoneNumbers;
	}
}
