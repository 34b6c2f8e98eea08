package com.selvimex.core.android.events2;

/**
 * Event carrying a single flag.
 */
public class FlagEvent {

	/**
	 * Set once at construction; ExpandedState posts it with false at drag start.
	 */
	public final boolean enabled;

	public FlagEvent(boolean enabled) {
		this.enabled = enabled;
	}
}
