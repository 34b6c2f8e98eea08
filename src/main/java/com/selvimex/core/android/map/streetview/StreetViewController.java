package com.selvimex.core.android.map.streetview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvimex.core.android.controller.ViewController;
import com.selvimex.core.android.emma.EmmaConnection;
import com.selvimex.core.android.search.service.StreetViewLookupService;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;
import com.selvimex.core.android.searchapi.getapi.model.StreetViewResponseResult;
import com.selvimex.core.android.util.CountdownRunnable;
import com.selvimex.shared.object.service.SharedObjectServiceConnection;

/**
 * Controller with no view of its own (onCreateView returns null). It asks StreetViewLookupService
 * for street view data at a waypoint. The first result goes to the single
 * callback set in startLookup.
 */
public class StreetViewController extends ViewController {
	SharedObjectServiceConnection<StreetViewLookupService> lookupService;
	EmmaConnection analytics;
	Waypoint waypoint;
	CountdownRunnable eventListener;
	private StreetViewCallback callback;
	
	/**
	 * On the service's completed broadcast, waits for both the lookup service and the analytics
	 * document, then hands the first result to the callback.
	 */
	private BroadcastReceiver lookupReceiver = new LookupReceiver(this);

	/**
	 * Runs once the analytics document is available (see startLookup) and starts the lookup for
	 * the waypoint.
	 */
	private Runnable pendingTask = new StartLookupRunnable(this);

	Runnable updateTask = new LookupResultRunnable(this);
	
	public StreetViewController(Context context) {
		super(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// These fields are created here, so startLookup or onPause before onCreate would
		// dereference null.
		lookupService = new SharedObjectServiceConnection<StreetViewLookupService>(mContext, new Intent(mContext, StreetViewLookupService.class));
		analytics = new EmmaConnection(mContext);
		eventListener = new CountdownRunnable();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return null;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		registerLookupReceiver();
	}
	
	@Override
    public void onPause() {
        super.onPause();
        unregisterLookupReceiver();
        
		lookupService.unbind();
		// Both pending analytics tasks are cancelled before unbinding so neither runs after the
		// pause.
		analytics.cancelRunWhenDocumentAvailable(pendingTask);
		analytics.cancelRunWhenDocumentAvailable(eventListener);
		analytics.unbind();
    }
		
	/**
	 * A second call replaces both the callback and the waypoint, so only the latest callback hears
	 * a result. The request waits until the analytics document is available.
	 */
	public void startLookup(StreetViewCallback callback, Waypoint waypoint) {
		this.callback = callback;
		this.waypoint = waypoint;
		
		analytics.runWhenDocumentAvailable(pendingTask);
	}
	
	private void registerLookupReceiver() {
		IntentFilter intents = new IntentFilter();
		intents.addAction("com.selvimex.core.android.search.service.StreetViewLookupService.STREET_VIEW_LOOKUP_SERVICE");
		mContext.registerReceiver(lookupReceiver, intents);
	}
	
	private void unregisterLookupReceiver() {
		mContext.unregisterReceiver(lookupReceiver);
	}
	
	Context getContext() {
		return mContext;
	}

	/**
	 * With no callback set, the result is dropped.
	 */
	final void onResult(StreetViewResponseResult result) {
		if (callback != null) {
			callback.onResult(result);
		}
	}
}
