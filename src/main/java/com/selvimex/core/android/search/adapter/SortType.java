/*
 * Sort orders for search results, which SortTypeExtras carries through an Intent by name.
 */
package com.selvimex.core.android.search.adapter;

public enum SortType {
    INVALID,
    DEFAULT,
    ALPHABETICALLY,
    PROXIMITY,
    RATING

}
