package com.selvimex.core.android.events2;

/**
 * Event carrying a single toggle flag.
 */
public class ToggleEvent {
	
	/**
	 * ScrollViewState posts it with false when a panel drag ends.
	 */
	public final boolean enabled;
	
	public ToggleEvent(boolean enabled){
		this.enabled = enabled;
	}
}
