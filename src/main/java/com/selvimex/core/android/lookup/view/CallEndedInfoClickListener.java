/*
 * Click listener that forwards each click to CallEndedActivity.onAddContactClick.
 */
package com.selvimex.core.android.lookup.view;

import android.view.View;

final class CallEndedInfoClickListener implements View.OnClickListener {
	private final CallEndedActivity activity;

	private CallEndedInfoClickListener( CallEndedActivity activity ) {
		this.activity = activity;
	}
	
	public static View.OnClickListener create( CallEndedActivity activity ) {
		return new CallEndedInfoClickListener( activity );
	}
	
	@Override
	public void onClick( View v ) {
		activity.onAddContactClick( v );
	}
}
