package com.selvimex.core.android.searchapi.wrapper;

/**
 * Thrown when a search or detail response lacks a property the caller needs.
 */
public class MissingAPIPropertyException extends Exception {

    public MissingAPIPropertyException(String message) {
        super(message);
    }
}
