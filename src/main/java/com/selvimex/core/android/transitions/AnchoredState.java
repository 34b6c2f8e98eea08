/*
 * ScrollViewState with state id 2 whose sendEvent writes a debug log line, then posts an
 * AnchoredEvent with the current panel state on the default bus.
 */
package com.selvimex.core.android.transitions;

import com.selvimex.core.android.events2.AnchoredEvent;
import com.selvimex.core.android.util.logging.SelvimexLog;

public class AnchoredState extends ScrollViewState {
	
	public static final String TAG4 = AnchoredState.class.getName();
	
	public AnchoredState() {
		super(2);
	}

	@Override
	protected void sendEvent() {
		SelvimexLog.debug(TAG4, "event sent");
		bus.post(new AnchoredEvent(currentState()));
	}

}
