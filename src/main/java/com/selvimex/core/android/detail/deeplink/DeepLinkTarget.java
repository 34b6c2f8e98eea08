/*
 * Holds one string target value, fixed at construction because the field is final.
 */
package com.selvimex.core.android.detail.deeplink;

public class DeepLinkTarget {
    public final String value;

    public DeepLinkTarget(String value) {
        this.value = value;
    }

}
