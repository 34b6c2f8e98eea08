package com.selvimex.core.android.events;

/**
 * Marker event: a POI card closed with no POIs to show.
 */
public class PoiEmptyEvent {}
