package com.selvimex.core.android.searchapi.xi;

/**
 * Thrown when an XI search response or one of its features is not a valid result.
 */
public class XIInvalidSearchResultException extends Exception {

    public XIInvalidSearchResultException(String message) {
        super(message);
    }
}
