/*
 * Event with no fields; listeners react to its class alone.
 */
package com.selvimex.core.android.login.events;

public class AuthRefreshEvent {
}
