package com.selvimex.core.android.logging.tns;

/**
 * Exception that is thrown in the TnsUrlParser if there is no settings set for TNS logging
 */
public class TnsLoggingUnavailableException extends Exception {
}
