/*
 * Loads settings through an EmmaConnection and republishes them as a sticky SettingsHolderCopy
 * event. onCreate opens the connection and queues the callback until the document is available.
 * onDestroy cancels the callback before unbinding, so it cannot run against an unbound client.
 */
package com.selvimex.core.android.controller;

import android.content.Context;
import android.os.Bundle;

import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.emma.EmmaConnection;
import com.selvimex.core.android.events.SettingsHolderCopy;
import com.selvimex.core.android.settings.model.Settings;

public class EmmaSettingsController extends BaseController {
	EmmaConnection emmaClient;
	Settings settings;
	private Runnable emmaCallback = new Runnable() {

		@Override
		public void run() {
			// The value is also kept in the settings field.
			settings = emmaClient.getSettings();
			CoreApplication.getEventBus().postSticky(
					new SettingsHolderCopy(settings));
		}

	};

	public EmmaSettingsController(Context context) {
		super(context);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		emmaClient = new EmmaConnection(mContext);
		emmaClient.runWhenDocumentAvailable(emmaCallback);
	}

	@Override
	public void onDestroy() {
		emmaClient.cancelRunWhenDocumentAvailable(emmaCallback);
		emmaClient.unbind();
		super.onDestroy();
	}

}
