/*
 * StateEvent subtype that CollapsedState posts, carrying that object's current panel state.
 */
package com.selvimex.core.android.events2;

import com.selvimex.core.android.widget.scrollingsearch.PanelState;

public class CollapsedEvent extends StateEvent {

	public CollapsedEvent(PanelState state) {
		super(state);
	}
}
