/*
 * Holds one contact's postal address as seven independent string parts, each read and written
 * through its own getter and setter. Nothing is checked or normalised, so any part may be null or
 * empty.
 */
package com.selvimex.core.android.contact.model;

/**
 * A postal address of a contact, in the parts of a contacts-book postal address: PO box, street,
 * city, region, post code, country and type ("work", ...).
 */
public class Address {

    private String poBox;
    private String street;
    private String city;
    private String region;
    private String postCode;
    private String country;
    private String type;

    /**
     * Every part starts null. Callers fill only the parts they have through the setters.
     */
    public Address() {
    }

    /**
     * Parameters follow the field order, from PO box to type. All seven are strings, so the
     * compiler cannot catch two swapped arguments.
     */
    public Address(String poBox, String street, String city, String region, String postCode, String country, String type) {
        this.poBox = poBox;
        this.street = street;
        this.city = city;
        this.region = region;
        this.postCode = postCode;
        this.country = country;
        this.type = type;
    }

    public String getPoBox() {
        return poBox;
    }

    public void setPoBox(String poBox) {
        this.poBox = poBox;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getPostCode() {
        return postCode;
    }

    public void setPostCode(String postCode) {
        this.postCode = postCode;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getType() {
        return type;
    }

    /**
     * The type is a free label: any string, or null, is stored as given.
     */
    public void setType(String type) {
        this.type = type;
    }
}
