package com.selvimex.core.android.searchapi.infopage.wpinfopagefeature.econtacts;

/**
 * An e-mail address of a person.
 */
public class Email {

    private String address;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
