/*
 * Enum with two constants, IDLE and REQUESTING, whose ordinals are 0 and 1.
 */
package com.selvimex.core.android.search.service;

public enum SearchState {

    IDLE,
    REQUESTING;
}
