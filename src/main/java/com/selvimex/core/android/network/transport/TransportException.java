package com.selvimex.core.android.network.transport;

/**
 * Thrown when a request could not be executed or its response could not be read
 */
@SuppressWarnings("serial")
public class TransportException extends Exception {

    /**
     * Keeps the original exception, so callers can reach it through getCause().
     */
    public TransportException(Exception e) {
        super(e);
    }
}
