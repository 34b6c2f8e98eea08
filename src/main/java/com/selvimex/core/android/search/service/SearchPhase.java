/*
 * Two search phases, stored by name through SearchIntentExtras; FIRST is the default.
 */
package com.selvimex.core.android.search.service;

public enum SearchPhase {
    FIRST,
    MOVE;
}
