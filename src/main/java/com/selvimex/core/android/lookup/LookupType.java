/*
 * Sources a lookup can come from: incoming, outgoing, notification or SMS.
 */
package com.selvimex.core.android.lookup;

public enum LookupType {
    INCOMING,
    OUTGOING,
    NOTIFICATION,
    SMS
}
