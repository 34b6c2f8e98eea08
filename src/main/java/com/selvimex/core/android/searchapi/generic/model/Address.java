/*
 * ORMLite-mapped value that holds the four parts of a postal address. It is built either by
 * ORMLite from a row or once through the four-argument constructor. It has no setters, so code
 * outside the class cannot change its parts afterwards.
 */
package com.selvimex.core.android.searchapi.generic.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A postal address of a search result, as shown on a person's page.
 */
@DatabaseTable(tableName = "address")
public class Address {

    /**
     * Assigned by the database on insert; an Address built in code holds 0 until it is stored.
     */
    @DatabaseField(generatedId = true)
    private long id;

    @DatabaseField(columnName = "street_name")
    private String streetName;

    @DatabaseField(columnName = "street_number")
    private String streetNumber;

    @DatabaseField(columnName = "zip")
    private String zip;

    @DatabaseField(columnName = "area")
    private String area;

    public Address() {
        // empty constructor must be available for ORMLite.
    }

    public Address(String streetName, String streetNumber, String zip, String area) {
        this.streetName = streetName;
        this.streetNumber = streetNumber;
        this.zip = zip;
        this.area = area;
    }

    public String getStreetName() {
        return streetName;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public String getZip() {
        return zip;
    }

    public String getArea() {
        return area;
    }
}
