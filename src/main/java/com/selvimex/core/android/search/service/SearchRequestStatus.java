/*
 * Two request states, IDLE and REQUESTING, with no data or behaviour attached.
 */
package com.selvimex.core.android.search.service;

public enum SearchRequestStatus {
    IDLE,
    REQUESTING
}
