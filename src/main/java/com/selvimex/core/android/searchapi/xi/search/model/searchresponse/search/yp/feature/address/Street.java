package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature.address;

/**
 * The street part of an address in the search response: street name and house number.
 */
public class Street {

    private String name;
    private String number;

    public String getName() {
        return name;
    }

    public String getNumber() {
        return number;
    }
}
