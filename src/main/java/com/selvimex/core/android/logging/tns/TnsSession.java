/*
 * Sends one TNS session request per call through the RequestManager and watches its outcome as a
 * RequestObserver. The constructor decides availability once: if the TnsUrlParser can be built,
 * the session is READY; if it throws TnsLoggingUnavailableException, the session is NOT_AVAILABLE.
 * Only READY lets sendSessionRequest fetch the URL.
 */
package com.selvimex.core.android.logging.tns;

import com.selvimex.core.android.network.Request2;
import com.selvimex.core.android.network.RequestManager;
import com.selvimex.core.android.network.RequestObserver;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.util.logging.SelvimexLog;

/**
 * Class for handling the TNS session.
 */
public class TnsSession implements RequestObserver {

	private static final String LOG_TAG = "CORE_TNS_SESSION";
	private Settings settings;
	private RequestManager communicationManager;
	private TnsUrlParser urlParser;
	/**
	 * IDLE is only the field's start value. A constructor that completes always leaves the state
	 * READY or NOT_AVAILABLE.
	 */
	private TnsSessionState state = TnsSessionState.IDLE;

	public TnsSession(RequestManager communicationManager, Settings settings, String appCode) {
		this.communicationManager = communicationManager;
		this.settings = settings;
		try {
			this.urlParser = new TnsUrlParser(this.settings, appCode);
			state = TnsSessionState.READY;
		} catch (TnsLoggingUnavailableException e) {
			state = TnsSessionState.NOT_AVAILABLE;
		}
	}

	/**
	 * Will send a TNS session request to the server
	 */
	public void sendSessionRequest() {
		if (isReady()) {
			String url = urlParser.buildSessionUrl();
			Request2 request = communicationManager.fetch(url, 0L);
			// The observer is registered for this request's id, so onStateChanged hears how this
			// fetch ends.
			communicationManager.addObserver(request.getId(), this);
			SelvimexLog.debug(LOG_TAG, "TNS Logging available");
		} else {
			SelvimexLog.debug(LOG_TAG, "TNS Logging not available");
		}
	}

	/**
	 * Check if the session is ready to use
	 *
	 * @return true if session is ready to use, otherwise false
	 */
	private boolean isReady() {
		return state == TnsSessionState.READY;
	}

	@Override
	public void onStateChanged(Request2 request) {
		if (request.isAvailableWithoutError()) {
			// Only success unregisters this observer; a failed request is logged and the
			// registration stays.
			communicationManager.removeObserver(this);
			SelvimexLog.debug(LOG_TAG, "TNS request success. url was: " + request.getUrl());
		} else if (request.hasException()) {
			SelvimexLog.error(LOG_TAG, "TNS request failed. url was: " + request.getUrl());
		}
	}
}
