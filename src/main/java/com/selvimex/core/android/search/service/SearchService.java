package com.selvimex.core.android.search.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.selvimex.core.android.events.BroadcastPayload;
import com.selvimex.core.android.emma.EmmaConnection;
import com.selvimex.core.android.network.RequestManager;
import com.selvimex.core.android.network.service.CommunicationManagerService;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.util.CountdownRunnable;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.core.android.util.StringHelper;
import com.selvimex.shared.object.service.SharedObjectServiceConnection;

import java.util.LinkedList;

/**
 * Runs one search at a time. Start intents are queued, and cancel intents clear the queue. When
 * the queue is empty the service stops itself, but only if no newer start id has arrived.
 */
public abstract class SearchService extends Service {

	private static final String TAG = "CORE_SEARCH_SERVICE";

	/**
	 * This must match the number of places startSearchWhenServicesAvailable registers
	 * mRunnableAggregator with. Otherwise the countdown never reaches the search, or reaches it
	 * early.
	 */
	private static final int NUMBER_OF_SERVICES_TO_WAIT_FOR = 2; // 2 is the
																	// number
																	// of
																	// services
																	// we have
																	// to wait
																	// for
																	// before we
																	// can start
																	// a new
																	// search

	public static final String CANCEL_REQUEST_ACTION = "com.selvimex.core.android.search.service.CancelRequest";

	protected Intent mSearchIntent;

	protected SearchRequestStatus mState = SearchRequestStatus.IDLE;

	protected CountdownRunnable mRunnableAggregator = new CountdownRunnable();

	protected SharedObjectServiceConnection<CommunicationManagerService> mCommunicationManagerServiceConnection;
	protected EmmaConnection mEmmaConnection;
	private LinkedList<Intent> mQueuedIntents;
	/**
	 * Holds the id of the latest start command, so a stop request is ignored by stopSelfResult if
	 * a newer start has been delivered.
	 */
	private int mStartId;

	@Override
	public void onCreate() {
		super.onCreate();

		mCommunicationManagerServiceConnection = new SharedObjectServiceConnection<CommunicationManagerService>(
				this, new Intent(this, CommunicationManagerService.class));
		mEmmaConnection = new EmmaConnection(this);
		mQueuedIntents = new LinkedList<Intent>();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		// Stored before the intent is handled, so any stop triggered below uses this command's id.
		mStartId = startId;
		// Cancel intents are never queued.
		if (handleCancelAction(intent) == false) {
			addIntentIfNotAdded(intent);
			// While a search runs, the new intent waits in the queue. The terminal broadcast of
			// the running search picks it up.
			if (isRequesting() == false) {
				startNextSearchOrStopService();
			}
		}

		/*
		 * START_NOT_STICKY: this service is not automatically restarted if it
		 * is killed before it has finished its search.
		 */
		return Service.START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent arg0) {
		// Binding is not supported, and the thrown Error is not caught here.
		throw new Error("SearchService does not support binding to.");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		// unbind yourself from communication manager
		mCommunicationManagerServiceConnection.unbind();

		// cancel run ->
		mEmmaConnection.cancelRunWhenDocumentAvailable(mRunnableAggregator);

		// Unbind from Emma
		mEmmaConnection.unbind();
	}

	/**
	 * broadcasts a search state change with the current search phrase This
	 * method is also responsible for starting the next queued search or
	 * stopping the service if the invoked state has either completed or been
	 * cancelled.
	 * 
	 * @param state
	 *            the search state to broadcast, as defined in
	 *            SearchStateExtras.
	 * 
	 * @see SearchStateExtras
	 * 
	 */
	protected void broadcastState(int state) {
		SelvimexLog.debug(TAG, "Sending broadcast: " + getBroadcastAction() + ", state was: " + state);

		// Put action and payload
		mSearchIntent.setAction(getBroadcastAction());
		// The intent reaching this service names it as its component. Clearing the component lets
		// the ordered broadcast go to receivers registered for the action instead.
		mSearchIntent.setComponent(null);
		SearchStateExtras.putSearchState(mSearchIntent, state);
		BroadcastPayload broadcastPayload = new BroadcastPayload();
		onOriginAndSearchStateAndSearchPhraseToBeSet(broadcastPayload, getBroadcastAction(), state,
				SearchIntentExtras.getSearchPhrase(mSearchIntent));

		// Only complete (1) and cancelled (2) carry error flags and move on to the next search.
		// The start state 0 sent from startNextSearchOrStopService takes the else branch, so that
		// call does not recurse.
		if (isComplete(state) || isCancelled(state)) {
			// Put network, server and hits errors
			boolean networkError = isNetworkError();
			boolean serverError = isServerError();
			boolean noHitsError = isNoHitsError();

			SearchStateExtras.putNetworkError(mSearchIntent, networkError);
			SearchStateExtras.putServerError(mSearchIntent, serverError);
			SearchStateExtras.putNoHitsError(mSearchIntent, noHitsError);
			onErrorToBeSet(broadcastPayload, networkError, serverError, noHitsError);

			// Allow subclasses to add additional information 
			onBroadcastStateChange(mSearchIntent, broadcastPayload);
			
			// Send broadcast
			sendOrderedBroadcast(mSearchIntent, null);
			onStateChangeBroadcastSent(broadcastPayload);

			// start the next queued search, or stop the service if there is
			// none, after the broadcast has been sent
			startNextSearchOrStopService();

		} else {
			// Send broadcast
			sendOrderedBroadcast(mSearchIntent, null);
			onStateChangeBroadcastSent(broadcastPayload);
		}

	}

	/**
	 * Allow subclasses to add additional information to this action's state. At
	 * this point it has been prepared with state and search phrase, and will be
	 * sent with the broadcast after returning from here.
	 * 
	 * @param broadcastPayload
	 *            Add additional broadcast info by using put-methods.
	 */
	protected void onBroadcastStateChange(Intent intent, BroadcastPayload broadcastPayload) {
	}

	protected void onOriginAndSearchStateAndSearchPhraseToBeSet(BroadcastPayload broadcastPayload, String origin,
			int searchState, String searchPhrase) {
		// To be implemented by subclasses
	}

	protected void onErrorToBeSet(BroadcastPayload broadcastPayload, boolean networkError, boolean serverError,
			boolean noHitsError) {

	}

	protected void onStateChangeBroadcastSent(BroadcastPayload broadcastPayload) {
		// To be implemented by subclasses
	}

	/**
	 * The intent must not be null.
	 */
	protected static boolean isCancelAction(Intent intent) {
		return CANCEL_REQUEST_ACTION.equals(intent.getAction());
	}

	protected boolean isRequesting() {
		return (mState == SearchRequestStatus.REQUESTING);
	}

	/**
	 * State codes: 0 is sent when a queued search starts, 1 means complete, 2 means cancelled.
	 */
	protected boolean isComplete(int state) {
		return state == 1;
	}

	protected boolean isCancelled(int state) {
		return state == 2;
	}

	/**
	 * Start a search with the given search term and applicable filter.
	 */
	protected abstract void performLookup();

	protected RequestManager getCommunicationManager() {
		return mCommunicationManagerServiceConnection.getService().getCommunicationManager();
	}

	protected Settings getSettings() {
		return mEmmaConnection.getSettings();
	}

	/**
	 * Returns the broadcast action that this search service sends results back
	 * on.
	 * 
	 * @return the action used when broadcasting this lookup
	 */
	protected abstract String getBroadcastAction();

	/**
	 * returns true if a network error occurred
	 */
	protected abstract boolean isNetworkError();

	/**
	 * returns true if a server error occurred
	 */
	protected abstract boolean isServerError();

	/**
	 * returns true if a no hits error occurred
	 */
	protected abstract boolean isNoHitsError();
	
	/**
	 * cancels the current lookup
	 */
	protected abstract void cancelLookup();

	/**
	 * Returns true if both intents are null, or if the actions of both intents
	 * match.
	 */
	protected boolean isIntentEqual(Intent one, Intent theOther) {
		// Two nulls are equal. One null and one non-null are not equal.
		if (one == null) {
			return theOther == null;
		} else if (theOther == null) {
			return false;
		}
		// Only the actions are compared, through StringHelper.contains. Extras such as the search
		// phrase play no part.
		return StringHelper.contains(one.getAction(), theOther.getAction());
	}

	/**
	 * Starts a search using the search term given
	 */
	private Runnable mStartSearchRunnable = new Runnable() {

		@Override
		public void run() {
			performLookup();
		}

	};

	/**
	 * Stops the service if the start id registered for this service is the
	 * current latest id registered for a stop request this service. If a start
	 * request with a newer id was registered then the service will not be
	 * stopped.
	 */
	private void stopServiceIfIdIsMostRecent() {
		// stopSelfResult returns false when a start id newer than mStartId has been delivered, and
		// the service keeps running.
		if (stopSelfResult(mStartId)) {
			SelvimexLog.debug(TAG, hashCode() + "killing service with id " + mStartId);
		} else {
			SelvimexLog.debug(TAG, hashCode() + "could not kill service with id "
					+ mStartId + ". service has been started with a newer id. ");
		}
	}

	/**
	 * Start the next search in the queue
	 */
	private void startNextSearchOrStopService() {
		if (mQueuedIntents.isEmpty() == false) {
			// Set before anything is broadcast, so start commands arriving meanwhile queue instead
			// of starting a second search.
			mState = SearchRequestStatus.REQUESTING;
			mSearchIntent = mQueuedIntents.remove();
			startSearchWhenServicesAvailable();
			// Sent after the wait is registered. The search itself runs only once both services
			// have counted down.
			broadcastState(0);
		} else {
			stopServiceIfIdIsMostRecent();
		}
	}

	/**
	 * Enqueue a runnable action with CommServ that performs a search when it's
	 * run. Cancellation of this search is done by calling
	 * {@code cancelStartSearchWhenServicesAvailable()}.
	 */
	private void startSearchWhenServicesAvailable() {
		// A non-zero remaining count means a wait is already registered, so it is not registered
		// twice.
		if (mRunnableAggregator.getRemaining() == 0) {
			mCommunicationManagerServiceConnection.enqueue(mRunnableAggregator);
			mEmmaConnection.runWhenDocumentAvailable(mRunnableAggregator);
			mRunnableAggregator.init(mStartSearchRunnable, NUMBER_OF_SERVICES_TO_WAIT_FOR);
		}
	}

	/**
	 * Cancels the startSearch-action registered in
	 * {@code startSearchWhenServicesAvailable()}.
	 */
	private void cancelStartSearchWhenServicesAvailable() {
		// Both registrations are removed on every cancel, even when none is pending.
		mCommunicationManagerServiceConnection.dequeue(mRunnableAggregator);
		mEmmaConnection.cancelRunWhenDocumentAvailable(mRunnableAggregator);
	}

	/**
	 * Handles the intent if it's a cancel-request
	 * 
	 * @param intent
	 *            the intent sent to the service.
	 * 
	 * @returns true if the service handled the request as a cancel request.
	 * 
	 */
	private boolean handleCancelAction(Intent intent) {
		boolean handled = false;
		if (isCancelAction(intent)) {
			handled = true;
			SelvimexLog.debug(TAG, "received cancel action in service " + getBroadcastAction());
			// The queue is cleared first, so the terminal broadcast below finds nothing to start
			// and stops the service.
			mQueuedIntents.clear();
			cancelStartSearchWhenServicesAvailable();

			if (isRequesting()) {
				SelvimexLog.debug(TAG, "was requesting when receiving cancel action");
				cancelLookup();
				// The state is set to IDLE before broadcasting cancelled, because that broadcast
				// continues into startNextSearchOrStopService.
				mState = SearchRequestStatus.IDLE;
				broadcastState(2);
			} else {
				SelvimexLog.debug(TAG, "received cancel while not requesting");
				// With no running search there is nothing to broadcast, so only the stop is
				// attempted.
				stopServiceIfIdIsMostRecent();
			}
		}
		return handled;
	}

	/**
	 * Adds the given intent to the queue if the queue does not contain an
	 * equal intent and it is not equal to the search currently running.
	 */
	private void addIntentIfNotAdded(Intent intent) {
		SelvimexLog.debug(TAG, "addIntentIfNotAdded()");
		boolean equalInQueue = false;
		for (Intent alreadyInQueue : mQueuedIntents) {
			if (isIntentEqual(alreadyInQueue, intent)) {
				SelvimexLog.debug(TAG, "found existing intent with same filter");
				equalInQueue = true;
				break;
			}
		}
		// mSearchIntent keeps the last search even when idle. A match against it only blocks the
		// add while a search is running.
		boolean notRequesting = isRequesting() == false;
		boolean notEqualToCurrentIntent = isIntentEqual(mSearchIntent, intent) == false;
		// The intent is added if no queued intent matches it and it does not match the running
		// search. For example, while a search with the same action runs, a repeat is dropped.
		if ((notRequesting || notEqualToCurrentIntent) && equalInQueue == false) {
			SelvimexLog.debug(TAG, "adding new intent for search " + SearchIntentExtras.getSearchPhrase(intent));
			mQueuedIntents.add(intent);
		}
	}

}
