/*
 * A phone number and its type, kept as two independent strings that stay null until set; nothing
 * here checks either one.
 */
package com.selvimex.core.android.searchapi.xi.model;

/**
 * A further number of a person's phone entry.
 */
public class PhoneNumberExtended {

    private String number;
    private String type;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
