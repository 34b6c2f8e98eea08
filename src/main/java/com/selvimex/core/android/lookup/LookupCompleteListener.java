/*
 * Callback that receives the finished lookup, whether it succeeded or not.
 */
package com.selvimex.core.android.lookup;

public interface LookupCompleteListener {
    void lookupComplete(PhoneNumberLookup phoneNumberLookup);
}
