/*
 * ScrollViewState with state id 4 whose sendEvent posts a CollapsedEvent carrying the current
 * panel state.
 */
package com.selvimex.core.android.transitions;

import com.selvimex.core.android.events2.CollapsedEvent;

public class CollapsedState extends ScrollViewState {

	public CollapsedState() {
		super(4);
	}

	@Override
	protected void sendEvent() {
		bus.post(new CollapsedEvent(currentState()));
	}

}
