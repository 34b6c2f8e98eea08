/*
 * StateEvent subtype that AnchoredState posts, carrying that object's current panel state.
 */
package com.selvimex.core.android.events2;

import com.selvimex.core.android.widget.scrollingsearch.PanelState;

public class AnchoredEvent extends StateEvent {

	public AnchoredEvent(PanelState state) {
		super(state);
	}
	
}
