package com.selvimex.core.android.network;

/**
 * Thrown when a request is not found.
 *
 */
public class RequestNotFoundException extends Exception {

}
