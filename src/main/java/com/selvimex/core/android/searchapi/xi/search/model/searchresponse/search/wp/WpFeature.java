/*
 * Holds one person listing of a search reply: identifiers, names, addresses, phone numbers and a
 * location, each kept exactly as set. Through the Feature interface, its id, phone numbers and
 * location can be read without knowing the concrete type.
 * PhoneNumberModelFactory.getAllPhoneNumbersFromFeature reads the phone numbers from it.
 */
package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.wp;

import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.Feature;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Address;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.Location;
import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.PhoneNumber;

/**
 * White-page (person) listing hit. Any reference field may be null.
 */
public class WpFeature implements Feature {

    /**
     * ecoId is a separate field from id, and only id is exposed through Feature.
     */
    private String id;
    private String name;
    private String firstName;
    private String ecoId;
    /**
     * The arrays are kept as passed, not copied, so a later change to the caller's array shows
     * here too.
     */
    private Address[] addresses;
    private PhoneNumber[] phoneNumbers;
    private Location location;

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getEcoId() {
        return ecoId;
    }

    public void setEcoId(String ecoId) {
        this.ecoId = ecoId;
    }

    public Address[] getAddresses() {
        return addresses;
    }

    public void setAddresses(Address[] addresses) {
        this.addresses = addresses;
    }

    /**
     * PhoneNumberModelFactory throws MissingAPIPropertyException when this returns null or an
     * empty array, and it skips null entries inside the array.
     */
    @Override
    public PhoneNumber[] getPhoneNumbers() {
        return phoneNumbers;
    }

    public void setPhoneNumbers(PhoneNumber[] phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }

    @Override
    public Location getLocation() {
        return location;
    }

    public void setLocation(Location location) {
        this.location = location;
    }
}
