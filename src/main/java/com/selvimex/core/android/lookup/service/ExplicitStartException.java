/*
 * Unchecked exception the services here throw from onBind to refuse binding.
 */
package com.selvimex.core.android.lookup.service;

public class ExplicitStartException extends RuntimeException
{
    public ExplicitStartException(String message)
    {
        super(message);
    }
}
