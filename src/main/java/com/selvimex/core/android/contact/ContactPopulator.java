package com.selvimex.core.android.contact;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.contact.model.Contact;
import com.selvimex.core.android.location.LookupLocation;
import com.selvimex.core.android.util.PhoneUtils;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.core.android.searchapi.generic.model.PhoneNumber;
import com.selvimex.core.android.searchapi.generic.model.company.Company;
import com.selvimex.core.android.searchapi.generic.model.person.Person;
import com.selvimex.core.android.searchapi.wrapper.MissingAPIPropertyException;
import com.selvimex.core.android.searchapi.wrapper.PersonGUIWrapper;
import com.google.i18n.phonenumbers.NumberParseException;

import java.util.Collection;

/**
 * Takes a series of data types and transforms them to a Contact object.
 *
 */
public class ContactPopulator {

    private static final String logTag = ContactPopulator.class.getSimpleName();


    /**
     * Populates the the Contact with the data from a PersonWrapper object.
     */
    public static void populateFromWrapper(Contact contact, PersonGUIWrapper personWrapper, boolean formatMSIDNs) {
        // Each property sits in its own try, so a missing one skips only that field and the rest
        // still get filled.
        try {
            contact.setId(personWrapper.getId());
        } catch (MissingAPIPropertyException e) {
            // No id
        }

        try {
            contact.setName(personWrapper.getName());
        } catch (MissingAPIPropertyException e) {
            // No Name
        }


        // Both lines share one try. If the street is missing, the second line is not set either.
        // If only postcode and area are missing, the first line stays set.
        try {
            contact.setAddressFirstLine(personWrapper.getStreetName());
            contact.setAddressSecondLine(personWrapper.getPostcodeAndArea());
        } catch (MissingAPIPropertyException e) {
            // No Address.
        }

        try {
            contact.setLocations(personWrapper.getLocations().toArray(new LookupLocation[0]));
        } catch (MissingAPIPropertyException e) {
            // No Location info.
        }

        String defaultPhoneNumber = "";
        try {
            // The default number is set only when formatMSIDNs is true. Otherwise this method
            // leaves it unset.
            defaultPhoneNumber = personWrapper.getPrimaryTelephoneNumberFromFeature();

            if (formatMSIDNs) {
                contact.setDefaultPhoneNumber(PhoneUtils.formatNumber(CoreApplication.getAppContext(), defaultPhoneNumber, true));
            }
        } catch (MissingAPIPropertyException e) {
            // No phone
        } catch (NumberParseException e) {
            // If formatting fails, the raw number read above is stored instead.
            e.printStackTrace();
            SelvimexLog.error(logTag, "Exception during phone number formatting for new person contact. Using unformatted number instead");
            contact.setDefaultPhoneNumber(defaultPhoneNumber);
        }


    }



    /**
     * Populates the the Contact with the data from a PersonWrapper object.
     * Formats phone number taken from Wrapper.
     */
    public static void populateFromWrapper(Contact contact, PersonGUIWrapper personWrapper) {
        // Formatting is on in this overload.
        populateFromWrapper(contact, personWrapper, true);

    }

    /**
     * Populates the Contact with the data from a Person object along with a number of PhoneNumbers.
     * The default phone number is only set if formatMSIDNs is true.
     */
    public static void populateFromPerson(Contact contact, Person person, Collection<PhoneNumber> phoneNumbers, boolean formatMSIDNs) {
        try {
            contact.setId(person.getId());
        } catch (MissingAPIPropertyException e) {
            // No id
        }

        // A Person's name getter throws nothing; a missing name stays null.
        contact.setName(person.getName());


        try {
            contact.setAddressFirstLine(person.getStreetName());
            contact.setAddressSecondLine(person.getPostcodeAndArea());
        } catch (MissingAPIPropertyException e) {
            // No Address.
        }

        try {
            // A Person has one location, wrapped in a single-element array.
            LookupLocation[] locationList = new LookupLocation[1];
            LookupLocation locationNew = new LookupLocation();
            locationNew.set(person.getLocation());
            locationList[0] = locationNew;

            contact.setLocations(locationList);
        } catch (MissingAPIPropertyException e) {
            // No Location info.
        }


        try {
            // Unlike populateFromWrapper, the number is stored as returned, without formatting.
            // The flag only decides whether it is set at all.
            if (formatMSIDNs) {
                contact.setDefaultPhoneNumber(person.getPrimaryTelephoneNumber());

            }
            // These run after the primary-number lookup, so if that throws, neither the phone list
            // nor the owner is set.
            contact.setPhone(phoneNumbers);
            contact.setDefaultPhoneNumberOwner(person.getPrimaryTelephoneNumberOwner());
        } catch (MissingAPIPropertyException e) {
            // No phone
        }


    }


    /**
     * Populates a Contact with data from a Company object along with a number of PhoneNumbers.
     * The default phone number is only set if formatMSIDNs is true.
     */
    public static void populateFromCompany(Contact contact, Company company, Collection<PhoneNumber> phoneNumbers, boolean formatMSIDNs) {
        try {
            contact.setId(company.getId());
        } catch (MissingAPIPropertyException e) {
            // No id
        }

        try {
            contact.setName(company.getCompanyInfoAsString());
        } catch (MissingAPIPropertyException e) {
            // No Name
        }


        try {
            contact.setAddressFirstLine(company.getStreetName());
            contact.setAddressSecondLine(company.getPostcodeAndArea());
        } catch (MissingAPIPropertyException e) {
            // No Address.
        }

        // Copied unconditionally, even when it is null.
        contact.setLogoUrl(company.getLogoUrl());

        try {
            LookupLocation location = new LookupLocation();
            location.set(company.getLocation());
            LookupLocation[] locations = { location };

            contact.setLocations(locations);
        } catch (MissingAPIPropertyException e) {
            // No Location info.
        }


        try {
            if (formatMSIDNs) {
                contact.setDefaultPhoneNumber(company.getPrimaryTelephoneNumber());
            }
            // As in populateFromPerson, a missing primary number also skips the phone list.
            contact.setPhone(phoneNumbers);
        } catch (MissingAPIPropertyException e) {
            // No phone.
        }

    }

}
