package com.selvimex.core.android.searchapi;

/**
 * Turns a raw response body into its model. A body that can't be read, or holds no hits, is
 * reported as APINoHitsException.
 *
 * @param <T> the model the body is parsed into
 */
public abstract class APIParser<T> {

    public abstract T parse(byte[] response) throws APINoHitsException;
}
