package com.selvimex.core.android.search.events;

/**
 * Posted when a search has been opened as a result, so the search text can be cleared.
 */
public class SearchCompletedEvent {
}
