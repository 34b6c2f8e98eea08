/*
 * ScrollViewState with state id 1 whose sendEvent logs, then posts an ExpandingEvent with the
 * current panel state.
 */
package com.selvimex.core.android.transitions;

import com.selvimex.core.android.events2.ExpandingEvent;
import com.selvimex.core.android.util.logging.SelvimexLog;

public class ExpandingState extends ScrollViewState {

	public static final String TAG2 = ExpandingState.class.getName();
	private boolean sent=false; 
	
	public ExpandingState() {
		super(1);
		
	}

	/**
	 * Runs from onPanelSlide when the threshold is crossed, and from each onPanel* callback that
	 * changes state.
	 */
	@Override
	protected void sendEvent() {
		SelvimexLog.debug(TAG2, "event sent");
		bus.post(new ExpandingEvent(currentState()));
	}

}
