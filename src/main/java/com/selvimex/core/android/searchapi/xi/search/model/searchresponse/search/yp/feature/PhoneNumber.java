package com.selvimex.core.android.searchapi.xi.search.model.searchresponse.search.yp.feature;

/**
 * A phone number of a listing in the search response.
 */
public class PhoneNumber {

    private String phoneNumber;
    private String type;
    private String companyOwner;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getType() {
        return type;
    }

    /**
     * @return the company a person's number belongs to, if it is a company number
     */
    public String getCompanyOwner() {
        return companyOwner;
    }
}
