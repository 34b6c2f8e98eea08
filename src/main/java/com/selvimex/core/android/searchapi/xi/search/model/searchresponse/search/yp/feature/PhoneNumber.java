package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature;

/**
 * A phone number of a listing in the search response.
 */
public class PhoneNumber {

    private String phoneNumber;
    private String type;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getType() {
        return type;
    }
}
