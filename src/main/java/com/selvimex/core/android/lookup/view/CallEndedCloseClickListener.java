/*
 * Click listener that forwards each click to CallEndedActivity.onCloseClick.
 */
package com.selvimex.core.android.lookup.view;

import android.view.View;

final class CallEndedCloseClickListener implements View.OnClickListener {
	private final CallEndedActivity activity;

	private CallEndedCloseClickListener( CallEndedActivity activity ) {
		this.activity = activity;
	}
	
	public static View.OnClickListener create( CallEndedActivity activity ) {
		return new CallEndedCloseClickListener( activity );
	}
	
	@Override
	public void onClick( View v ) {
		activity.onCloseClick( v );
	}
}
