/*
 * StateEvent subtype that ExpandingState posts, carrying that object's current panel state.
 */
package com.selvimex.core.android.events2;

import com.selvimex.core.android.widget.scrollingsearch.PanelState;

public class ExpandingEvent extends StateEvent {

	public ExpandingEvent(PanelState state) {
		super(state);
	}

}
