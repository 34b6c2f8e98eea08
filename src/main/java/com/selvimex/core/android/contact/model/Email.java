package com.selvimex.core.android.contact.model;

/**
 * An e-mail address of a contact with its type ("work", ...). A bean, so it survives the JSON
 * trip of ContactJson.
 */
public class Email {

    private String address;
    private String type;

    public Email() {
    }

    public Email(String address, String type) {
        this.address = address;
        this.type = type;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
