package com.selvimex.core.android.map.streetview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selvimex.core.android.AppConstants;
import com.selvimex.core.android.controller.ViewController;
import com.selvimex.core.android.emma.EmmaConnection;
import com.selvimex.core.android.search.service.StreetViewLookupService;
import com.selvimex.core.android.searchapi.generic.model.Waypoint;
import com.selvimex.core.android.searchapi.getapi.model.StreetViewResponseResult;
import com.selvimex.core.android.util.CountdownRunnable;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.shared.object.service.SharedObjectServiceConnection;

/**
 * Controller with no view of its own (onCreateView returns null). It asks StreetViewLookupService
 * for street view data at a waypoint. The result, or null after a timeout, goes to the single
 * callback set in startLookup.
 */
public class StreetViewController extends ViewController {
	SharedObjectServiceConnection<StreetViewLookupService> lookupService;
	EmmaConnection analytics;
	Waypoint waypoint;
	CountdownRunnable eventListener;
	private StreetViewCallback callback;
	
	/**
	 * Handles the service's reply. It unlocks the event handler held by eventListener, then passes
	 * on the parcelled result. If the extra is absent, getParcelableExtra gives null and the
	 * callback receives null.
	 */
	private BroadcastReceiver lookupReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
        	analytics.unlockEventHandler(eventListener);
        	String action = intent.getAction();
			if (SelvimexLog.DEBUG) {
	        	SelvimexLog.debug(StreetViewController.class.getName(), "StreetViewLookupService sent broadcast with action: " + action);
	        }
			
			StreetViewResponseResult result = intent.getParcelableExtra(AppConstants.EXTRA_STREETVIEW);
	        onResult(result);
        }
    };
    
    /**
     * Runs once the analytics document is available (see startLookup). It does nothing when no
     * waypoint is set. The action sent as EXTRA_BROADCAST_ACTION must equal the action in
     * registerLookupReceiver, or the reply is never received.
     */
    private Runnable pendingTask = new Runnable() {
		@Override
		public void run() {
			if (SelvimexLog.DEBUG) {
				SelvimexLog.debug(StreetViewController.class.getName(), "EMMA called " + getClass().getName());
			}
			
			if (waypoint != null) {
				registerLookupReceiver();
			
				Intent intent = new Intent(mContext, StreetViewLookupService.class);
				intent.setAction("com.selvimex.core.android.search.service.StreetViewLookupService.STREET_VIEW_LOOKUP_SERVICE");
				intent.putExtra(AppConstants.PARAM_WAYPOINT, waypoint);
				intent.putExtra(AppConstants.EXTRA_BROADCAST_ACTION, "com.selvimex.core.android.search.service.StreetViewLookupService.STREET_VIEW_LOOKUP_SERVICE");
				
				lookupService.sendIntentToService(intent, false);
				// Hands updateTask to the analytics connection with a 10000 ms (10 s) limit.
				// updateTask ends the wait with a null result.
				analytics.runWhenEventHandlerAvailable(eventListener, updateTask, 10000);
			}
		}
    };
    
    /**
     * Ends the lookup without data. It drops eventListener, stops listening for the reply and
     * reports null, so callers must accept a null result.
     */
    Runnable updateTask = new Runnable() {
        @Override
        public void run() {
        	if (SelvimexLog.DEBUG) {
        		SelvimexLog.debug(StreetViewController.class.getName(), "Updating " + getClass().getName());
        	}
            eventListener = null;
            
            unregisterLookupReceiver();
            onResult(null);
        }
    };
	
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
	
	/**
	 * With no callback set, the result is dropped.
	 */
	final void onResult(StreetViewResponseResult result) {
		if (callback != null) {
			callback.onResult(result);
		}
	}
}
