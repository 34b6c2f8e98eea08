/*
 * Pairs a phone number with the kind of lookup requested; each predicate calls equals on the type,
 * so the type must not be null.
 */
package com.selvimex.core.android.lookup;

import com.selvimex.core.android.lookup.phone.PhoneNumber;

public class LookupRequest {

    private final PhoneNumber phoneNumber;
    /**
     * Exactly one of the four predicates is true for a non-null type.
     */
    private final LookupType type;

    public LookupRequest(final PhoneNumber phoneNumber, final LookupType type) {
        this.phoneNumber = phoneNumber;
        this.type = type;
    }

    public PhoneNumber getPhoneNumber() {
        return phoneNumber;
    }

    public boolean isIncoming() {
        return type.equals(LookupType.INCOMING);
    }

    public boolean isOutgoing() {
        return type.equals(LookupType.OUTGOING);
    }

    public boolean isNotification() {
        return type.equals(LookupType.NOTIFICATION);
    }

    public boolean isSms() {
        return type.equals(LookupType.SMS);
    }
}
