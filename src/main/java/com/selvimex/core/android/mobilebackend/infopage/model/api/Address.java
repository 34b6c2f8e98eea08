/*
 * Mutable bean with one getter and setter pair for each address part. Each part stays null until
 * it is set, and values are kept exactly as given, with no checks or trimming.
 */
package com.selvimex.core.android.mobilebackend.infopage.model.api;

/**
 * The address of an advert: street name, post code and post area.
 */
public class Address {

    /**
     * Empty and null strings are stored as they come.
     */
    private String streetName;
    private String postCode;
    private String postArea;

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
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
}
