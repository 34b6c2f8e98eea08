/*
 * Holds the Skype id of a person's contacts, read through getId.
 */
package com.selvimex.core.android.searchapi.infopage.wpinfopagefeature.econtacts;

/**
 * A person's Skype id.
 */
public class Skype {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
