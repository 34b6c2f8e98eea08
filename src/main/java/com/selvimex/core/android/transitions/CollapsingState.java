/*
 * ScrollViewState with state id 3 whose sendEvent posts a CollapsingEvent carrying the current
 * panel state.
 */
package com.selvimex.core.android.transitions;

import com.selvimex.core.android.events2.CollapsingEvent;

public class CollapsingState extends ScrollViewState {

	public CollapsingState() {
		super(3);
	}

	@Override
	protected void sendEvent() {
		bus.post(new CollapsingEvent(currentState()));
	}

}
