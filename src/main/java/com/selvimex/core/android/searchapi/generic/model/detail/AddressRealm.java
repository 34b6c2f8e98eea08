/*
 * Plain Realm model: each field is a column reached only through its accessors. streetNumber can
 * be set but has no getter, so other code can read the number only as part of streetAddress.
 */
package com.selvimex.core.android.searchapi.generic.model.detail;

import io.realm.RealmObject;

/**
 * Realm-persisted street address of a company, written by CompanyDetailCreator. streetAddress holds
 * street name and number already joined.
 */
public class AddressRealm extends RealmObject {

    private String streetName;
    private String streetNumber;
    private String postCode;
    private String postArea;
    /**
     * Not derived here from streetName and streetNumber; whoever writes the record must set it, or
     * it stays null.
     */
    private String streetAddress;

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getPostArea() {
        return postArea;
    }

    public void setPostArea(String postArea) {
        this.postArea = postArea;
    }

    public String getStreetAddress() {
        return streetAddress;
    }

    public void setStreetAddress(String streetAddress) {
        this.streetAddress = streetAddress;
    }
}
