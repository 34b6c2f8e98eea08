package com.selvimex.core.android.searchapi;

/**
 * Thrown when a response holds no usable hits, including a response that could not be read.
 */
public class APINoHitsException extends Exception {

    public APINoHitsException(String message) {
        super(message);
    }

    public APINoHitsException(Throwable cause) {
        super(cause);
    }
}
