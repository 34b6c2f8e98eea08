/*
 * StateEvent subtype that CollapsingState posts, carrying that object's current panel state.
 */
package com.selvimex.core.android.events2;

import com.selvimex.core.android.widget.scrollingsearch.PanelState;

public class CollapsingEvent extends StateEvent {

	public CollapsingEvent(PanelState state) {
		super(state);
	}

}
