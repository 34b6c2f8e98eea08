/*
 * Checked exception for configuration failures, with an optional message.
 */
package com.selvimex.core.android.errors;

public class ConfigException extends Exception {

    public ConfigException() {
        super();
    }

    public ConfigException(String msg) {
        super(msg);
    }

}
