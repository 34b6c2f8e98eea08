package com.selvimex.core.android.events;

/**
 * Posted when the search panel opens.
 */
public class OpenSearchEvent {
}
