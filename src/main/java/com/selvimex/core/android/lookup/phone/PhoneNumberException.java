/*
 * A checked exception with a message, thrown when a phone number string is null, impossible or has
 * no local part.
 */
package com.selvimex.core.android.lookup.phone;

public class PhoneNumberException extends Exception {
    public PhoneNumberException(String s) {
        super(s);
    }
}
