package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature;

import com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.address.Street;

/**
 * A postal address of a listing in the search response, with the position of that address.
 */
public class Address {

    private Street street;
    private String postCode;
    private String postArea;
    private Location location;

    public Street getStreet() {
        return street;
    }

    public String getPostCode() {
        return postCode;
    }

    public String getPostArea() {
        return postArea;
    }

    public Location getLocation() {
        return location;
    }
}
