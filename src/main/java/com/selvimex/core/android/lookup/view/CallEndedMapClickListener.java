/*
 * Click listener that forwards each click to CallEndedActivity.onInfoClick.
 */
package com.selvimex.core.android.lookup.view;

import android.view.View;

final class CallEndedMapClickListener implements View.OnClickListener {
	private final CallEndedActivity activity;

	private CallEndedMapClickListener( CallEndedActivity activity ) {
		this.activity = activity;
	}
	
	public static View.OnClickListener create( CallEndedActivity activity ) {
		return new CallEndedMapClickListener( activity );
	}
	
	@Override
	public void onClick( View v ) {
		activity.onInfoClick( v );
	}
}
