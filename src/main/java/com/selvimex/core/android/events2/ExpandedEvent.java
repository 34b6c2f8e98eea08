package com.selvimex.core.android.events2;

import com.selvimex.core.android.widget.scrollingsearch.PanelState;

/**
 * Event carrying the current panel state of the expanded view state.
 */
public class ExpandedEvent extends StateEvent {
	
	/**
	 * The state is the top of ExpandedState's stack when the event was posted.
	 */
	public ExpandedEvent(PanelState state) {
		super(state);
	}
	
}
