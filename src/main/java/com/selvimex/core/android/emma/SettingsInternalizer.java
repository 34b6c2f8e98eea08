/*
 * Turns a settings document into a Settings object on an AsyncTask background thread and hands the
 * result to a callback on the UI thread. Parse and I/O failures are stored in error, so the
 * callback gets either settings with a null error or null with the exception.
 */
package com.selvimex.core.android.emma;

import android.os.AsyncTask;

import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.util.JacksonMapper;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;

import java.io.IOException;

public class SettingsInternalizer extends AsyncTask<Void, Void, Settings> {
	final JsonEmmaMarshaller marshaller;
	private byte[] document;
	/**
	 * Written on the background thread and read in onPostExecute, which AsyncTask orders after
	 * doInBackground.
	 */
	private Exception error;
	private SettingsCallback callback;

	public SettingsInternalizer(JsonEmmaMarshaller marshaller, byte[] document, SettingsCallback callback) {
		this.marshaller = marshaller;
		this.document = document;
		this.callback = callback;
	}
	
	protected void deliverResult(Settings settings) {
		callback.onInternalized(settings, error);
	}

	protected Settings internalize(Void... arg0) {
		// Naming the worker thread makes it identifiable in thread dumps; AsyncTask reuses pool
		// threads, so the name stays after the task.
		Thread.currentThread().setName("settings_internalizer_thread");
		
		Settings settings = null;
		try {
			SelvimexLog.debug("CORE_EMMA_MARSHALLER_IMPLEMENTATION", "SettingsInternalizer doInBackground() called");
			long internalizeStart = System.currentTimeMillis();
			
			settings = JacksonMapper.getMapper().readValue(document, Settings.class);
			
			long internalizeEnd = System.currentTimeMillis();
			long duration = internalizeEnd - internalizeStart;
			SelvimexLog.debug("CORE_EMMA_MARSHALLER_IMPLEMENTATION", "SettingsInternalizer doInBackground() completed in " + duration + " ms");
			
		}	catch (JsonParseException e) {
            error = e;
        }  catch (JsonMappingException e) {
            error = e;
        }  catch (IOException e) {
        	error = e;
        }
		return settings;
	}

	@Override
	protected Settings doInBackground(Void... params) {
		return internalize(params);
	}
	
	@Override
	protected void onPostExecute(Settings settings) {
		deliverResult(settings);
	}

}
