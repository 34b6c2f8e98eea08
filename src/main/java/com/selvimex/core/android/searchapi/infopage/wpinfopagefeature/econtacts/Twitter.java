/*
 * Holds the Twitter id of a person's contacts, read through getId.
 */
package com.selvimex.core.android.searchapi.infopage.wpinfopagefeature.econtacts;

/**
 * A person's Twitter id.
 */
public class Twitter {

    private String id;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
