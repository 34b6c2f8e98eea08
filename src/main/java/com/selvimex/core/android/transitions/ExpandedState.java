/*
 * ScrollViewState with state id 0 whose sendEvent logs, then posts an ExpandedEvent with the
 * current panel state.
 */
package com.selvimex.core.android.transitions;

import com.selvimex.core.android.events2.ExpandedEvent;
import com.selvimex.core.android.events2.FlagEvent;
import com.selvimex.core.android.util.logging.SelvimexLog;

public class ExpandedState extends ScrollViewState {
	
	public static final String TAG3 = ExpandedState.class.getName();
	
	public ExpandedState() {
		super(0);
	}
	
	@Override
	public void notifyChanged() {
		postStateChanged();
	}	

	@Override
	protected void sendEvent() {
		SelvimexLog.debug(TAG3, "event sent");
		bus.post(new ExpandedEvent(currentState()));
	}
	
	/**
	 * The base onPanelDragStart calls onReset, so each drag start on this object posts
	 * FlagEvent(false).
	 */
	@Override
	protected void onReset() {
		bus.post(new FlagEvent(false));
	}

}
