/*
 * Holds one street address as an ORMLite row, filled either by the full constructor or field by
 * field through setters, and formats the street name and number as one display string.
 */
package com.selvimex.core.android.searchapi.generic.model.detail;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.apache.commons.lang3.StringUtils;

/**
 * Street address row keyed by a generated id. selvimexId is an ordinary column, not unique, so
 * several rows may carry the same value.
 */
@DatabaseTable(tableName = "ip_address")
public class Address {

    /**
     * Column names, public so that queries elsewhere can refer to the same strings.
     */
    public static final String POST_CODE = "post_code";
    public static final String POST_AREA = "post_area";
    public static final String STREET_NAME = "street_name";
    public static final String STREET_NUMBER = "street_number";
    public static final String SELVIMEX_ID = "selvimex_id";

    @DatabaseField(generatedId = true)
    private long id;

    @DatabaseField(columnName = SELVIMEX_ID)
    private String selvimexID;

    @DatabaseField(columnName = STREET_NAME)
    private String streetName;

    @DatabaseField(columnName = STREET_NUMBER)
    private String streetNumber;

    @DatabaseField(columnName = POST_CODE)
    private String postCode;

    @DatabaseField(columnName = POST_AREA)
    private String postArea;

    /**
     * ORMLite needs a no-argument constructor to build rows when it reads them back.
     */
    @SuppressWarnings("UnusedDeclaration")
    public Address() {
        //default constructor
    }

    public Address(String selvimexId, String streetName, String streetNumber, String postCode, String postArea) {
        this.selvimexID = selvimexId;
        this.streetName = streetName;
        this.streetNumber = streetNumber;
        this.postCode = postCode;
        this.postArea = postArea;
    }

    public long getId() {
        return id;
    }

    public String getSelvimexId() {
        return selvimexID;
    }

    public void setSelvimexId(String selvimexId) {
        this.selvimexID = selvimexId;
    }

    public String getStreetName() {
        return streetName;
    }

    public void setStreetName(String streetName) {
        this.streetName = streetName;
    }

    public String getStreetNumber() {
        return streetNumber;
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

    /**
     * getArea and setArea read and write the field stored in the post_area column.
     */
    public String getArea() {
        return postArea;
    }

    public void setArea(String area) {
        this.postArea = area;
    }

    /**
     * Missing parts become empty strings, but the separating space always remains: name "Main"
     * with no number gives "Main ", and when both are null the result is a single space.
     */
    public String getStreetAddress(){
        return String.format("%s %s", StringUtils.defaultString(streetName, ""), StringUtils.defaultString(streetNumber, ""));
    }
}
