package com.selvimex.core.android.searchapi.getapi;

/**
 * Thrown when a GetAPI response is not a valid result.
 */
public class GetApiInvalidSearchResultException extends Exception {

    public GetApiInvalidSearchResultException(String message) {
        super(message);
    }
}
