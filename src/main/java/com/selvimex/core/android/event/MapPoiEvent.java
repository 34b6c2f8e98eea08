package com.selvimex.core.android.event;

/**
 * Posted on the application event bus when stations are put on the map as POIs. It carries no
 * data; its type is the message.
 */
public class MapPoiEvent {
}
