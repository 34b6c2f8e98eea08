package com.selvimex.core.android.login.events;

/**
 * Sent when the user has logged out.
 */
public class LogoutEvent {
}
