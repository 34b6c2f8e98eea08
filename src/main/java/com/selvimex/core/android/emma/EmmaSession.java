/*
 * Holds the internalized settings for the app and serves callers waiting for them. A load reads
 * the stored document, merges in app feature documents, internalizes the result and then posts all
 * queued callbacks. When the last online update is more than two hours old, the same load also
 * fetches a document from the configured URL. Once both the fetch and the offline internalization
 * have finished, the offline document is internalized again, updated from the online one and saved
 * with its revision. loadInProgress, pendingCallbacks and currentRequest keep a second load or
 * fetch from starting while one runs.
 */
package com.selvimex.core.android.emma;

import com.selvimex.core.android.emma.model.EmmaConfiguration;
import com.selvimex.core.android.emma.model.Revision;
import com.selvimex.core.android.network.Request2;
import com.selvimex.core.android.network.RequestObserver;
import com.selvimex.core.android.network.RequestManager;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.util.Clock;
import com.selvimex.core.android.util.CountdownRunnable;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.core.android.util.MainThreadExecutor;
import com.selvimex.core.android.util.MainThreadRunner;

import java.util.Vector;

public class EmmaSession {

	/**
	 * One hour in milliseconds is 3,600,000, so the timeout below is 7,200,000.
	 */
	private static final long HOUR = 1000 * 60 * 60;
	private static final long UPDATE_TIMEOUT_MILLIS = 2 * HOUR;

	// Model 
	boolean settingsLoaded;
	
	EmmaMarshaller marshaller;

	Settings settings;
	
	/**
	 * The stored document, later with app features merged in; it is internalized twice in an
	 * update cycle.
	 */
	byte [] offlineDocument;
	/**
	 * Body of the last successful fetch, reset to null before each new request.
	 */
	byte [] onlineDocument;
	private RequestManager networkClient;
	private Clock clock;
	CountdownRunnable scheduler;
	/**
	 * Non-null from the fetch until the saved update completes or the update is abandoned, which
	 * blocks another fetch in that window.
	 */
	Request2 currentRequest;
	private Vector<Runnable> pendingCallbacks;
	/**
	 * Stays 0 until the first update and after reset, so the next load fetches.
	 */
	private long lastUpdateTime;
	private boolean loadInProgress;

	private MainThreadRunner dispatcher;
	private EmmaConfiguration configuration;
	String tag = "CORE_EMMA_SESSION";
	EmmaPreferenceStore revisionListener;
	AppFeatureAggregator appFeatures;
	SettingsStore documentStore;
	
	EmmaSession (
            Clock clock, 
            RequestManager networkClient, 
            EmmaMarshaller marshaller, 
            SettingsStore documentStore,
            EmmaConfiguration configuration,
            EmmaPreferenceStore revisionListener,
            AppFeatureAggregator appFeatures) {
		
		SelvimexLog.debug(tag, "EmmaSession created");

		this.clock = clock;
		this.networkClient = networkClient;
		this.dispatcher = new MainThreadExecutor();
		this.marshaller = marshaller;
		this.pendingCallbacks = new Vector<Runnable>();
		this.documentStore = documentStore;
		this.configuration = configuration;
		this.revisionListener = revisionListener;
		this.appFeatures = appFeatures;
		this.scheduler = new CountdownRunnable();
		currentRequest = null;
	}
	
	final void dispatchCallbacks() {
		SelvimexLog.debug(tag, "calling callbacks");
		for (Runnable runnable: pendingCallbacks) {
			SelvimexLog.debug(tag, "calling callback");
			dispatcher.post(runnable);
		}
		// Clearing after posting makes a callback run once; later requests go through the checks
		// in runWhenDocumentAvailable again.
		pendingCallbacks.removeAllElements();
	}

	/**
	 * There are three paths. If settings are loaded, the callback is posted at once. If a load is
	 * in progress, the callback is only queued. Otherwise a new load starts.
	 */
	public void runWhenDocumentAvailable(Runnable callback) {
		SelvimexLog.debug(tag, "runWhenDocumentAvailable()");
		
		if (hasSettings() && settingsLoaded) {
			SelvimexLog.debug(tag, "runWhenDocumentAvailable: document was available. calling back.");
			dispatcher.post(callback);
			return;
		}
		
		// Callers arriving mid-load join the queue that dispatchCallbacks empties at the end.
		if (hasPendingCallbacks() || loadInProgress) {
			SelvimexLog.debug(tag, "queued settings callback. " + pendingCallbacks.size() + " callbacks in queue");
			pendingCallbacks.add(callback);
			return;
		}

		SelvimexLog.debug(tag, "no existing callbacks. " + pendingCallbacks.size() + " callbacks in queue");
		pendingCallbacks.add(callback);
		if (isUpdateRequired() && currentRequest == null) {
			// The count of 2 matches the two scheduler.run() calls: one when the online request
			// is done, one after offline internalization. updateAndSaveSettings reads
			// offlineDocument and onlineDocument, which both exist only by the second call.
			scheduler.init(updateRunnable, 2);
			requestOnline();
		} else {
			// Without an update, the count of 1 absorbs the single scheduler.run() from offline
			// internalization with a no-op.
			scheduler.init(new Runnable() {
				public void run() {}
			},1);
		}
		SelvimexLog.debug(tag, "calling loadSettings()");
        loadInProgress = true;
        documentStore.loadSettings(settingsLoadedRunnable);
    }

	Runnable featuresRunnable = new Runnable() {
		public void run() {
			SelvimexLog.debug(tag, "got app features callback");
			if (appFeatures.hasFeatures()) {
				SelvimexLog.debug(tag, "there were app features. merging.");
				mergeAppFeatures();
			} else {
				SelvimexLog.debug(tag, "there were no app features.");
			}
			// Internalization starts only after aggregation, so the callback sees the document
			// with features merged.
			marshaller.internalizeSettings(offlineDocument, offlineInternalizedCallback);
		}
	};
	
	public void reset() {
		// Zeroing lastUpdateTime forces a fetch on the next load, and clearing settingsLoaded
		// makes the next request reload instead of posting at once; the settings field itself
		// keeps its value.
		documentStore.clearSettings();
		lastUpdateTime = 0;
		settingsLoaded = false;
	}

	private Runnable settingsLoadedRunnable = new Runnable() {
		public void run() {
			SelvimexLog.debug(tag, "got settings loaded callback. Starting app feature aggregation");
			offlineDocument = documentStore.getSettings(); 
			// A null stored document is fatal, since no settings can be built without it.
			if (offlineDocument == null) {
				throw new Error("Could not load settings from file or from assets.");
			}
			appFeatures.aggregate(featuresRunnable);
		}
	};
	
	private Runnable updateRunnable = new Runnable() {
		public void run() {
			SelvimexLog.debug(tag, "updateAndSaveSettings");
			updateAndSaveSettings();
		}
	};
	
	private void requestOnline() {	
		SelvimexLog.debug(tag, "requesting online");
		onlineDocument = null;
		currentRequest = networkClient.fetch(configuration.getDocumentUrl(), 0L);
		// The observer is removed again in onStateChanged once the request is done, so completion
		// is handled once.
		networkClient.addObserver(currentRequest.getId(), onlineObserver);
	}

	/**
	 * Keeps the body of a successful response as the online document, then counts the request
	 * done; a failed request leaves the online document null.
	 */
	private RequestObserver onlineObserver = new RequestObserver() {
		public void onStateChanged(Request2 request) {
			if (request.isDone()) {
				networkClient.removeObserver(request.getId(), this);
				if (request.isAvailableWithoutError()) {
					onlineDocument = request.getResponse().getBody();
				}
				runScheduledRequest();
			}
		}
	};

	public void cancelRunWhenDocumentAvailable(Runnable callback) {
		SelvimexLog.debug(tag, "cancelRunWhenResponseAvailable");
		// Only removes a callback still queued; one already posted to the dispatcher still runs.
		pendingCallbacks.remove(callback);
	}
	
	private void runScheduledRequest(){
		scheduler.run();
	}

	public Settings getSettings() {
		SelvimexLog.debug(tag, "getSettings");
		return settings;
	}

	private boolean isUpdateRequired() {
		long currentTime = clock.getTimeMillis(); 
		// Example: with lastUpdateTime 2,000,000 and now 10,000,000, 2,000,000 < 2,800,000, so an
		// update is required; at now 9,000,000 the bound is 1,800,000 and it is not.
		boolean result = lastUpdateTime < currentTime - UPDATE_TIMEOUT_MILLIS;
		long delta = currentTime - lastUpdateTime; 
		SelvimexLog.debug(tag, "updateRequired " + result + " document retrieved " + lastUpdateTime + ", (" + delta + " millis ago). Current time " + currentTime);
		return result;
	}
	
	private boolean hasSettings() {
		return settings != null;
	}
	
	private void saveSettings(Settings settings) throws SettingsSaveException {
		try {
			byte[] b2 = marshaller.serializeSettings(settings);
			// The store is passed resetRequestRunnable, which clears currentRequest.
			documentStore.saveSettings(b2, resetRequestRunnable);
			SelvimexLog.debug(tag, "saveSettingsToFile() completed successfully.");
		} catch (EmmaValidationException e1) {
			throw new SettingsSaveException("Could not save emma settings: " + e1.getMessage());
		}
	}
	SettingsCallback offlineInternalizedCallback = new SettingsCallback() {
		
		public void onInternalized(Settings settings2, Exception error) {
			if (error != null) {
				throw new Error("Could not internalize offline settings. fatal error." + error.getMessage());
			}
			// settings is set before dispatchCallbacks so posted callbacks can read it through
			// getSettings.
			settingsLoaded = true;
			loadInProgress = false;
			settings = settings2;
			dispatchCallbacks();
			// This is one of the scheduler's counted runs; with an update pending it may start
			// updateRunnable.
			scheduler.run();			
		}
	};
	
	private SettingsCallback onlineCallback = new SettingsCallback() {
		public void onInternalized(Settings internalized, Exception error) {
			try {
				if (internalized == null) {
					throw new Error("Offline settings was null");
				}
				if (error != null) {
					throw new Error("EmmaSession: Could not internalize offline settings document: " + error.getMessage());
				}
				// The update is applied to a fresh internalization of the offline document, not to
				// the settings field, which this callback does not change.
				if (onlineDocument != null) {
					Revision revision = marshaller.updateSettings(internalized, onlineDocument);
					if (revision.hasValidIdAndRevision()) {
						saveSettings(internalized);
						revisionListener.saveRevision(revision);
						// Returning here skips clearRequest; the save completion clears the
						// request instead.
						return;
					} else {
						SelvimexLog.warn(tag, "updateAndSaveSettings(): revision and id was not valid in online emma document. will not save.");
					}
				} else {
					SelvimexLog.warn(tag, "updateAndSaveSettings(): onlineEmmaDocument was null. will not save.");
				}				
			} catch (SettingsSaveException e) {
				SelvimexLog.debug(tag, "EmmaSession: could not save updated emma settings");
			} catch (SettingsException e) {
				SelvimexLog.warn(tag, "Could not parse updated emma document. This could be caused by the updated emma document not containing any settings instruction or server returned an unparsable error message. " + e.getMessage());
				SelvimexLog.warn(tag, "EmmaSettingsParsingException. online document was: " + new String(onlineDocument));
				if (currentRequest == null) {
					SelvimexLog.debug(tag, "request object was null");
				} else {
					SelvimexLog.debug(tag, "request url was: " + currentRequest.getUrl());
				}
			}  catch (EmmaParseException e) {
				SelvimexLog.warn(tag, "Could not update offline settings with new online settings. " + e.getMessage());
			}
			// The unsaved paths free the request slot here.
			clearRequest();
		}
	};
	
	final void updateAndSaveSettings() {
		SelvimexLog.debug(tag, "updateAndSaveSettings() called");
		lastUpdateTime = clock.getTimeMillis();
		marshaller.internalizeSettings(offlineDocument, onlineCallback);
	}
	
	protected void mergeAppFeatures() {
		byte [] appFeaturesDocument = appFeatures.getDocument();
		try {
			offlineDocument = marshaller.mergeDocuments(offlineDocument, appFeaturesDocument);
			// A null merge result is treated as fatal, like a failed merge.
			if (offlineDocument == null) {
				throw new Error("Offline settings was null after merging in app features.");
			}
		} catch (EmmaException e) {
			throw new Error("Can not merge app features into offline settings document");
		}
	}

	private Runnable resetRequestRunnable = new Runnable() {
		public void run() {
			clearRequest();
		}	
	};
	
	final void clearRequest() {
		currentRequest = null;
	}

    private boolean hasPendingCallbacks() {
        return pendingCallbacks != null && pendingCallbacks.size() > 0;
    }
}
