package com.selvimex.core.android.events2;

import com.selvimex.core.android.widget.scrollingsearch.PanelState;

/**
 * Event sent when the ScrollViewState has changed
 */
public class ViewStateChangedEvent {
	
	/**
	 * The id passed to the ScrollViewState constructor, which tells subscribers which view state
	 * changed.
	 */
	public final int stateId;
	public final PanelState state;
	
	public ViewStateChangedEvent(int stateId, PanelState state){
		this.stateId = stateId;
		this.state = state;
	}
}
