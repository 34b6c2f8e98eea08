package com.selvimex.core.android.events;

/**
 * Posted to run the map's automatic search again.
 */
public class ResumeSearchEvent {
}
