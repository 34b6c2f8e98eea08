package com.selvimex.core.android.events2;

import com.selvimex.core.android.widget.scrollingsearch.PanelState;

/**
 * Superclass of events that carry a panel state.
 */
public class StateEvent {

	/**
	 * Fixed at construction; subclasses differ only in type, so subscribers select by class.
	 */
	public final PanelState state;

	public StateEvent(PanelState state) {
		this.state = state;
	}
}
