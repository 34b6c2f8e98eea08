package com.selvimex.core.android.login.events;

/**
 * Sent when the user has logged in successfully and a token is returned from
 * the authentication server
 */
public class LoginSuccessEvent {
}
