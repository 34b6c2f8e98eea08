/*
 * Click listener that forwards each click to CallEndedActivity.onBlockClick.
 */
package com.selvimex.core.android.lookup.view;

import android.view.View;

final class CallEndedBlockClickListener implements View.OnClickListener {
	private final CallEndedActivity activity;

	private CallEndedBlockClickListener( CallEndedActivity activity ) {
		this.activity = activity;
	}
	
	public static View.OnClickListener create( CallEndedActivity activity ) {
		return new CallEndedBlockClickListener( activity );
	}
	
	@Override
	public void onClick( View v ) {
		activity.onBlockClick( v );
	}
}
