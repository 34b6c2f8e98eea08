/*
 * Ties the TNS session refresh to a screen's lifecycle. onCreate makes the connector, onResume
 * queues a session request, and onPause withdraws that request and unbinds.
 */
package com.selvimex.core.android.logging.tns;

import android.content.Context;
import android.os.Bundle;

import com.selvimex.core.android.controller.BaseController;

public class TnsLoggingController extends BaseController {

	private TnsSessionConnector sessionConnector;

	public TnsLoggingController(Context context) {
		super(context);
	}

	@Override
	public void onCreate(Bundle state) {
		sessionConnector = new TnsSessionConnector(mContext);
	}

	@Override
	public void onSaveInstanceState(Bundle bundle) {
	}

	@Override
	public void onResume() {
		// onCreate must have run first; otherwise sessionConnector is still null.
		sessionConnector.start();
	}

	@Override
	public void onPause() {
		sessionConnector.stop();
		sessionConnector.release();
	}

	@Override
	public void onDestroy() {
	}
}
