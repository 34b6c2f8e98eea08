/*
 * Display contract for a person result, covering name, address and postal parts, phone numbers,
 * locations and social profile fields. The name, address, phone and location getters declare
 * MissingAPIPropertyException, so callers must handle absent API data. The email, first name,
 * birth day, name day and social getters declare no exception. The info page link is the only
 * property with a setter.
 */
package com.selvimex.core.android.searchapi.wrapper;

import com.selvimex.core.android.location.LookupLocation;
import com.selvimex.core.android.searchapi.generic.model.Address;
import com.selvimex.core.android.searchapi.generic.model.PhoneNumber;

import java.util.Collection;
import java.util.List;

public interface PersonGUIWrapper extends GUIWrapper {
    String getName() throws MissingAPIPropertyException;

    String getPostCode() throws MissingAPIPropertyException;

    String getPostArea() throws MissingAPIPropertyException;

    String getPostcodeAndArea() throws MissingAPIPropertyException;

    String getAddressString() throws MissingAPIPropertyException;

    String getStreetName() throws MissingAPIPropertyException;

    String getPersonTitle() throws MissingAPIPropertyException;

    String getPrimaryTelephoneNumberFromFeature() throws MissingAPIPropertyException;

    /**
     * Takes an index into the person's addresses; the implementation decides the valid range.
     */
    String getPersonAddressString(int index) throws MissingAPIPropertyException;

    Collection<Address> getAddresses() throws MissingAPIPropertyException;

    List<PhoneNumber> getAllPhoneNumbers() throws MissingAPIPropertyException;

    List<String> getEmailAddresses();

    List<LookupLocation> getLocations() throws MissingAPIPropertyException;

    void setInfoPageLink(String infoPageLink);

    String getInfoPageLink();

    String getFirstName();

    String getBirthDay();

    String getNameDay();

    String getTwitterLink();

    String getFacebookLink();

    String getLinkedInLink();

    String getSkypeId();
}
