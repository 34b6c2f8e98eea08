/*
 * Base for started services that look up phone numbers missing from the device contacts. Numbers
 * are queued and run one at a time once the network connection and the settings document are
 * available. Subclasses turn intents into lookupNumber calls, start queued requests in
 * doNextLookup and handle each outcome. lookupComplete dispatches the outcome and then calls
 * doNextLookup again, which drains the queue. A single PhoneNumberLookup is created lazily when
 * the shared handler fires and is reused for later numbers.
 */
package com.selvimex.core.android.lookup.service;

import android.app.Service;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.selvimex.core.android.contact.ContactLookup;
import com.selvimex.core.android.emma.EmmaConnection;
import com.selvimex.core.android.lookup.LookupCompleteListener;
import com.selvimex.core.android.lookup.LookupRequest;
import com.selvimex.core.android.lookup.LookupType;
import com.selvimex.core.android.lookup.PhoneNumberLookup;
import com.selvimex.core.android.lookup.phone.PhoneNumber;
import com.selvimex.core.android.lookup.settings.LookupSettings;
import com.selvimex.core.android.lookup.view.CallerIdNotifier;
import com.selvimex.core.android.network.RequestManager;
import com.selvimex.core.android.network.service.CommunicationManagerService;
import com.selvimex.core.android.settings.model.Settings;
import com.selvimex.core.android.util.CountdownRunnable;
import com.selvimex.core.android.util.logging.SelvimexLog;
import com.selvimex.shared.object.service.SharedObjectServiceConnection;

import java.util.Stack;

public abstract class LookupService extends Service implements LookupCompleteListener
{
    public static final String TAG = LookupService.class.getSimpleName();
    /**
     * Null until settingsAvailableRunnable runs; both subclasses treat null as not ready in
     * doNextLookup.
     */
    protected PhoneNumberLookup lookupRequest;
    protected LookupSettings stateStore;
    protected CallerIdNotifier notifier;
    /**
     * LIFO: if two numbers are pushed before settings arrive, the second one is looked up first.
     */
    protected Stack<LookupRequest> pendingLookups;
    protected EmmaConnection eventRegistry;
    /**
     * One handler shared by all lookupNumber calls; postCallback registers it with both the
     * communication connection and the settings document.
     */
    private CountdownRunnable mainHandler = new CountdownRunnable();
    private SharedObjectServiceConnection<CommunicationManagerService> communicationConnector;
    private boolean running;

    private RequestManager getNetwork()
    {
        // Dereferences the connected service; it is called only from getOrCreateRequest, which
        // runs from settingsAvailableRunnable.
        return communicationConnector.getService().getCommunicationManager();
    }

    private Settings getSettings()
    {
        return eventRegistry.getSettings();
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        throw new ExplicitStartException("Service should be started explicitly with startService()");
    }

    @Override
    public int onStartCommand(Intent i, int flags, int startId)
    {
        SelvimexLog.debug("CORE_LOOKUP_SERVICE", "LookupService: onStartCommand() ");
        // Subclasses override isLookupAllowed, so their extra settings also gate every intent
        // here, including ones that start no lookup.
        if (!isLookupAllowed()) {
            stopSelf();
        } else {
            handleIntent(i);
        }
        return START_NOT_STICKY;
    }

    /**
     * Stops Lookup service from onStartCommand if false. need to be overrriden if
     * needed
     */
    protected boolean isLookupAllowed()
    {
        TelephonyManager telMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);

        // True when the device is roaming while roaming lookup is off, which makes this method
        // return false.
        boolean roamingAllowed = !stateStore.isRoamingLookupActive() && telMgr.isNetworkRoaming();

        ConnectivityManager connectivityManager =
                (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

        // True when Wi-Fi is not connected and lookups are limited to Wi-Fi; for example, on
        // mobile data with Wi-Fi-only on, the method returns false.
        boolean wifiOnlyAllowed = !wifiInfo.isConnected() && stateStore.isWifiOnlyLookupActive();

        // Allowed only if lookups are enabled and neither condition above holds.
        return stateStore.isLookupActive() && !roamingAllowed && !wifiOnlyAllowed;
    }

    @Override
    public void onCreate()
    {
        running = true;
        // Created before any start command arrives; onStartCommand and the subclass handlers rely
        // on stateStore and pendingLookups.
        stateStore = new LookupSettings(this);
        pendingLookups = new Stack<LookupRequest>();
        notifier = new CallerIdNotifier(this);
        // This connection supplies the RequestManager that the lookup request uses.
        communicationConnector = new SharedObjectServiceConnection<CommunicationManagerService>(this, new Intent(this, CommunicationManagerService.class));
        eventRegistry = new EmmaConnection(this);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        SelvimexLog.debug("CORE_LOOKUP_SERVICE", "LookupService onDestroy()");
        // Aborts the running lookup and removes the handler from the connections it was queued on
        // before they are unbound.
        cancelAllCallbacks();
        eventRegistry.cancelRunWhenDocumentAvailable(mainHandler);
        eventRegistry.unbind();
        communicationConnector.unbind();
        running = false;
    }

    @Override
    public void lookupComplete(final PhoneNumberLookup lookupRequest)
    {
        if (lookupRequest.isSuccessful()) {
            handleSuccessfulLookup(lookupRequest);
        } else {
            handleFailedLookup(lookupRequest);
        }
        // Runs after either outcome, so one failed number does not stall the rest of the queue.
        doNextLookup();
    }

    protected void lookupNumber(PhoneNumber phoneNumber, LookupType lookupType)
    {
        if (phoneNumber.isValid()) {
            doNextLookup();
        }
        SelvimexLog.debug("CORE_LOOKUP_SERVICE", "lookupNumber: " + phoneNumber.getFullNumber());
        // Numbers whose local form already matches a device contact are not queued, but the queue
        // still advances.
        if (!(new ContactLookup(this)).hasContact(phoneNumber.getLocalNumber())) {
            LookupRequest request = new LookupRequest(phoneNumber, lookupType);
            pendingLookups.push(request);
            // Each queued number re-arms the shared handler; settingsAvailableRunnable then
            // creates the request if needed and starts draining the queue.
            postCallback(settingsAvailableRunnable);
        } else {
            doNextLookup();
        }
    }

    private void postCallback(Runnable runnable)
    {
        // The handler is registered with both sources and then armed with a count of 2, the number
        // of registrations just made.
        communicationConnector.enqueue(mainHandler);
        eventRegistry.runWhenDocumentAvailable(mainHandler);
        mainHandler.init(runnable, 2);
    }

    private void cancelAllCallbacks()
    {
        SelvimexLog.debug("CORE_LOOKUP_SERVICE", "cancelAllCallbacks");
        // Aborts the running lookup, then removes the handler from both places that postCallback
        // registered it.
        cancelLookups();
        communicationConnector.dequeue(mainHandler);
        eventRegistry.cancelRunWhenDocumentAvailable(mainHandler);
    }

    /**
     * Cancels all pending lookups.
     */
    public void cancelLookups()
    {
        SelvimexLog.debug("CORE_LOOKUP_SERVICE", "cancelLookups");
        if (lookupRequest != null) {
            lookupRequest.abortLookup();
        }
    }

    private PhoneNumberLookup getOrCreateRequest()
    {
        // Created once and reused; subclasses start each queued number on this same object and
        // check isLookupInProgress before starting another.
        if (lookupRequest == null) {
            lookupRequest = new PhoneNumberLookup(getNetwork(), this, getSettings());
        }
        return lookupRequest;
    }

    protected abstract void handleIntent(Intent intent);

    protected abstract void handleSuccessfulLookup(PhoneNumberLookup lookupRequest);

    protected abstract void doNextLookup();

    protected abstract void handleFailedLookup(PhoneNumberLookup lookupRequest);

    private final Runnable settingsAvailableRunnable = new Runnable()
    {

        @Override
        public void run()
        {
            SelvimexLog.debug("CORE_LOOKUP_SERVICE",
                    "Settings available: mSettingsAvailableRunnable.run()");
            // After the first run this assignment changes nothing, because getOrCreateRequest
            // returns the existing object.
            lookupRequest = getOrCreateRequest();
            doNextLookup();
        }
    };

    protected PhoneNumber getPhoneNumber(Intent intent)
    {
        // Intent returns null when the extra is missing, and lookupNumber uses the result
        // directly, so lookup intents need to carry this extra.
        return intent.getParcelableExtra("com.selvimex.core.android.lookup.phone.PhoneNumber");
    }
}
