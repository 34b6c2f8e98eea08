package com.selvimex.core.android.mobilebackend.infopage.model.api;

import java.util.List;

/**
 * The advert block of a mobile back-end info page reply: the company info, its address and its
 * phone numbers, each null when absent.
 */
public class Advert {

    private CompanyInfo companyInfo;
    private Address address;
    private List<PhoneNumber> phoneNumbers;

    public CompanyInfo getCompanyInfo() {
        return companyInfo;
    }

    public void setCompanyInfo(CompanyInfo companyInfo) {
        this.companyInfo = companyInfo;
    }

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public List<PhoneNumber> getPhoneNumbers() {
        return phoneNumbers;
    }

    public void setPhoneNumbers(List<PhoneNumber> phoneNumbers) {
        this.phoneNumbers = phoneNumbers;
    }
}
