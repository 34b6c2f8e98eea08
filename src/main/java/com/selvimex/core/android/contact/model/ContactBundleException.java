package com.selvimex.core.android.contact.model;

/**
 * Checked exception: a contact could not be read back from an intent's bundle.
 */
public class ContactBundleException extends Exception {

    public ContactBundleException(String msg) {
        super(msg);
    }
}
