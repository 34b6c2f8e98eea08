package com.selvimex.core.android.events;

/**
 * Marker event: the shown search results are to be drawn again on their next delivery.
 */
public class SearchRefreshEvent {}
