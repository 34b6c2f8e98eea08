/*
 * Unchecked wrapper for a notification-click failure that keeps both the cause and the service
 * that raised it.
 */
package com.selvimex.core.android.lookup.service;

public class HandleNotificationClickException extends RuntimeException
{
    final HandleNotificationClickService service;

    public HandleNotificationClickException(HandleNotificationClickService service, Throwable cause)
    {
        super(cause);
        this.service = service;
    }
}
