/*
 * Mutable holder of one phone number string, stored and returned exactly as given, and null until
 * set.
 */
package com.selvimex.core.android.mobilebackend.infopage.model.api;

/**
 * One phone number of an advert.
 */
public class PhoneNumber {

    private String phoneNumber;

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
