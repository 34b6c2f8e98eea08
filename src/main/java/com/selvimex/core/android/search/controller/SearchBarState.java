/*
 * Two states for a search bar: collapsed or expanded.
 */
package com.selvimex.core.android.search.controller;

enum SearchBarState {
    COLLAPSED,
    EXPANDED
}
