/*
 * Sort orders whose toString gives the lowercase value, for example PROXIMITY gives "proximity".
 */
package com.selvimex.core.android;

public enum SortOrder {
    RELEVANCE("relevance"),
    PROXIMITY("proximity"),
    RATINGS("ratings");
    private String value;

    SortOrder(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
