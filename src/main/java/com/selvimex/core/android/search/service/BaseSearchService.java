package com.selvimex.core.android.search.service;

import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.os.Handler;
import android.os.IBinder;

import org.apache.http.HttpException;

import com.app.resources.ResourceIds;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.emma.EmmaConnection;
import com.selvimex.core.android.events.BroadcastPayload;
import com.selvimex.core.android.network.RequestManager;
import com.selvimex.core.android.network.service.CommunicationManagerService;
import com.selvimex.core.android.search.adapter.SortType;
import com.selvimex.core.android.searchapi.APILookupCallbackInterface;
import com.selvimex.core.android.searchapi.APINoHitsException;
import com.selvimex.core.android.searchapi.BaseAPILookup;
import com.selvimex.core.android.searchapi.partnerapi3.model.SearchResultModel;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.util.CountdownRunnable;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.shared.object.service.SharedObjectService;
import com.selvimex.shared.object.service.SharedObjectServiceConnection;

/**
 * Base for search services that stay started while a request runs and stop themselves
 * WATCHDOG_TIMEOUT ms after it finishes. Results go out both as an ordered broadcast of the bound
 * intent and as a BroadcastPayload on the event bus.
 */
public abstract class BaseSearchService<T> extends SharedObjectService<T> implements APILookupCallbackInterface {

    private static final String TAG = "CORE_BASE_SEARCH_SERVICE";

    protected SearchState state = SearchState.IDLE;

    private CountdownRunnable commTask = new CountdownRunnable();
    protected SharedObjectServiceConnection<CommunicationManagerService> commServiceConnection;
    protected String appCode;

    protected EmmaConnection emmaConnection;
    protected Handler handler;
    // delay in ms after a finished request before the service stops itself
    private static final int WATCHDOG_TIMEOUT = 5000;
    /**
     * Posted by finishRequest and removed on every start command, so the service lives at least
     * 5000 ms after its last finished request.
     */
    protected Runnable resetStateRunnable = new Runnable() {

        public void run() {
            selfDestruct();
        }

    };
    private int serviceStartId;
    protected Intent intent;
    protected BaseAPILookup lookup;


    /**
     * Stores the start id so that {@link #selfDestruct} can kill the service with it.
     *
     * @param startId The start id for this service with respect to current connections
     *                to the it.
     */
    protected void setRequestId(int startId) {
        SelvimexLog.debug(TAG, "started. id: " + startId);
        // stopSelfResult succeeds only if this is still the latest start id. After a newer start,
        // the self-stop fails and the service keeps running.
        serviceStartId = startId;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        super.onStartCommand(intent, flags, startId);
        appCode = getString(ResourceIds.appCode);
        // Cancelling the pending self-stop and the queued task first keeps an earlier request's
        // timer from stopping the service during this one.
        cancelTimeout();
        resetTask();
        // The service is not restarted by the system after being killed.
        return Service.START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Later binds keep the first intent, which all extras getters and broadcasts use.
        if (this.intent == null) {//note that this will run only the first time that the service binds
            this.intent = intent;
        }
        return super.onBind(intent);
    }

    /**
     * @return the search phrase being searched if any, otherwise null
     */
    public String runPendingTasks() {
        return extractSearchTerm(intent);
    }

    protected Location getSearchLocation() {
        return SearchIntentExtras.getLocation(intent);
    }

    public SortType getSortType() {
        return SearchIntentExtras.getSortOrder(intent);
    }

    /**
     * @return the geo area extra of the intent
     */
    protected String getSearchType() {
        return SearchIntentExtras.getGeoArea(intent);
    }

    /**
     * gets search phrase.
     *
     * @param intentParam that the service is called with
     * @return the search phrase or null if none
     */
    protected static String extractSearchTerm(Intent intentParam) {
        return SearchIntentExtras.getSearchPhrase(intentParam);
    }

    /**
     * @return the intent that this service was first bound with.
     */
    public Intent getIntent() {
        return intent;
    }

    /* (non-Javadoc)
     * @see android.app.Service#onCreate()
     */
    @Override
    public void onCreate() {
        super.onCreate();
        commServiceConnection = new SharedObjectServiceConnection<CommunicationManagerService>(this, new Intent(this, CommunicationManagerService.class));
        emmaConnection = new EmmaConnection(this);
        handler = new Handler();
        markReady();

    }

    /* (non-Javadoc)
     * @see android.app.Service#onDestroy()
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        commServiceConnection.unbind();
        // Prevents a pending self-stop from running after destruction.
        cancelTimeout();
        commServiceConnection.dequeue(commTask);
        emmaConnection.cancelRunWhenDocumentAvailable(commTask);
        emmaConnection.unbind();
        commServiceConnection.unbind();
    }

    protected abstract String getActionName();

    protected abstract void onLookupResult(BaseAPILookup<? extends SearchResultModel> lookup);

    public abstract void startSearch();

    protected void publishResult(BaseAPILookup<? extends SearchResultModel> lookup, int state) {
        BroadcastPayload payload = new BroadcastPayload();
        payload.setAction(getActionName());
        payload.setState(state);
        switch (state) {
            // State 1 is a finished lookup. hasError excludes no-hits and HttpException exceptions, so at
            // most one of the three flags is true. The flags are written into the intent before
            // finishRequest broadcasts it.
            case 1: // lookup completed
                final boolean hasError = hasError(lookup);
                final boolean hasNoHits = isNoHits(lookup);
                final boolean hasServerError = isNetworkError(lookup);


                SearchStateExtras.putNetworkError(intent, hasError);
                SearchStateExtras.putNoHitsError(intent, hasNoHits);
                SearchStateExtras.putServerError(intent, hasServerError);
                payload.setSearchTerm(lookup.getSearchTerm());
                payload.setHasError(hasError);
                payload.setNoHits(hasNoHits);
                payload.setNetworkError(hasServerError);
                CoreApplication.getEventBus().post(payload);

                finishRequest(state);
                break;

            // Other states are broadcast and posted without error flags and do not start the
            // self-stop timer.
            default:
                broadcastState(state);
                CoreApplication.getEventBus().post(payload);
                break;
        }

    }

    /**
     * Publishes a state that carries no lookup result, such as 0 when a request starts.
     */
    protected void publishState(int state) {
        publishResult(lookup, state);
    }

    protected void finishRequest(int state) {
        broadcastState(state);
        postTimeout();
        this.state = SearchState.IDLE;
    }

    protected void broadcastState(int state) {
        SelvimexLog.debug(TAG, "Sending broadcast: " + getActionName() + ", state was: " + state);
        // Changes the bound intent itself, so its action and stored state remain for later reads.
        intent.setAction(getActionName());
        //this has to be set to null otherwise it will get broadcasted to the specific component.
        //hence the broadcast will never be received by any receivers
        intent.setComponent(null);
        SearchStateExtras.putSearchState(intent, state);
        onIntentSent(intent);
        sendOrderedBroadcast(intent, null);
    }

    /**
     * Hook for subclasses to change the intent just before it is broadcast. It does nothing by
     * default.
     */
    protected void onIntentSent(Intent intent) {

    }

    protected void scheduleTask(Runnable runnable) {
        // Ignored while the current countdown still has remaining counts. The runnable is
        // registered with both connections and initialised with a count of 2.
        if (commTask.getRemaining() == 0) {
            commServiceConnection.enqueue(commTask);
            emmaConnection.runWhenDocumentAvailable(commTask);
            commTask.init(runnable, 2);
        }
    }

    protected void resetTask() {
        commServiceConnection.dequeue(commTask);
        emmaConnection.cancelRunWhenDocumentAvailable(commTask);
        // Replaced after being removed from both connections, so the next scheduleTask starts a
        // fresh countdown.
        commTask = new CountdownRunnable();
    }

    /**
     * @return the request manager of the communication service
     */
    protected RequestManager getNetworkInfo() {
        return commServiceConnection.getService().getCommunicationManager();
    }

    /**
     * gets settings
     *
     * @return settings
     */
    protected Settings getSettings() {
        return emmaConnection.getSettings();
    }

    /* (non-Javadoc)
     * @see com.selvimex.core.android.searchapi.APILookupCallbackInterface#lookupComplete(com.selvimex.core.android.searchapi.BaseAPILookup)
     */
    @Override
    public void lookupComplete(BaseAPILookup<? extends SearchResultModel> lookup) {
        onLookupResult(lookup);
        notifyLookupDone(lookup);
    }

    private void handleResult(BaseAPILookup<? extends SearchResultModel> lookup) {
        publishResult(lookup, 1);
    }

    protected void notifyLookupDone(BaseAPILookup<? extends SearchResultModel> result) {
        handleResult(result);
    }

    /**
     * Post the selfdestruct timeout
     */
    private void postTimeout() {
        handler.postDelayed(resetStateRunnable, WATCHDOG_TIMEOUT);
    }

    /**
     * Cancel the selfdestruct timeout
     */
    private void cancelTimeout() {
        handler.removeCallbacks(resetStateRunnable);

    }

    protected boolean isRequesting() {
        return state.equals(SearchState.REQUESTING);
    }

    /**
     * Stop the service for the start id stored by {@link #setRequestId}.
     */
    protected void selfDestruct() {
        // Stops only if serviceStartId is the latest start id. Otherwise this only logs.
        if (stopSelfResult(serviceStartId)) {
            SelvimexLog.debug(TAG, "service self destructed after timeout. killing service with id %s", serviceStartId);
        } else {
            SelvimexLog.debug(TAG, "Could not kill service with id %s ", serviceStartId);
        }
    }

    public boolean hasNoError() {
        // Read from the flags that publishResult wrote into the intent.
        return SearchStateExtras.hasNoError(intent);
    }

    public boolean hasNoHitsError() {
        return SearchStateExtras.hasNoHitsError(intent);
    }

    private boolean isNoHits(BaseAPILookup<? extends SearchResultModel> lookup) {
        return lookup != null ? lookup.getException() instanceof APINoHitsException : false;
    }

    private boolean hasError(BaseAPILookup<? extends SearchResultModel> lookup) {
        return lookup != null && lookup.getException() != null && !isNoHits(lookup) && !isNetworkError(lookup);
    }

    private boolean isNetworkError(BaseAPILookup<? extends SearchResultModel> lookup) {
        return lookup == null ? false : (lookup.getException() instanceof HttpException);
    }

    @Override
    public void onItemNotFoundInCache() {

    }

    protected void cancelExistingRequest() {
        // Only a running request is aborted and reported as state 2. Unlike handleCancel, no
        // self-stop timer is posted.
        if (isRequesting()) {
            SelvimexLog.debug(TAG, "Existing request in progress. Cancelling it. Service: " + getActionName());
            abortRequest();
            broadcastState(2); // cancelled
        }

    }

    /**
     * Returns true only for the cancel action, after aborting and finishing with state 2.
     */
    protected boolean handleCancel(Intent intent) {
        boolean actionHandled = false;
        if (isCancelAction(intent)) {
            SelvimexLog.debug(TAG, "received cancel action in service " + getActionName());
            abortRequest();
            finishRequest(2); // cancelled
            actionHandled = true;
        }
        return actionHandled;
    }

    protected void abortRequest() {
        resetTask();
        if (lookup != null) {
            lookup.abortLookup();
        }
        // Reset here as well, so isRequesting is false right after an abort.
        state = SearchState.IDLE;
        lookup = null;
    }

    protected boolean isCancelAction(Intent intent) {
        return "com.selvimex.core.android.search.service.CancelRequest".equals(intent.getAction());
    }

}
