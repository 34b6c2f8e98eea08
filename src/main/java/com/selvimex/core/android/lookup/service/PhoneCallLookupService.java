/*
 * Looks up the number of a ringing incoming call and reacts to the later answer and hang-up
 * intents. Ringing intents queue the number through the base class, and each lookup that starts
 * records a session in the CallTracker. A successful result is cached; if that number is still
 * ringing, it is shown as a notification during another call, or otherwise as a notification plus
 * the caller-ID popup. Answering or hanging up sends the popup service a start with no contact and
 * cancels the notification. Hang-up may also open the post-call screen for the cached value, then
 * clears the sessions and stops the service. A block-event subscriber records the last blocked
 * number, so a blocked call gets no post-call screen.
 */
package com.selvimex.core.android.lookup.service;

import android.content.Intent;

import com.app.resources.ResourceBools;
import com.selvimex.core.android.CoreApplication;
import com.selvimex.core.android.block.caller.CallBlocker;
import com.selvimex.core.android.block.event.BlockEvent;
import com.selvimex.core.android.contact.model.Contact;
import com.selvimex.core.android.detail.util.DetailLinkBuilder;
import com.selvimex.core.android.events.EventSubscriber;
import com.selvimex.core.android.lookup.CallState;
import com.selvimex.core.android.lookup.CallTracker;
import com.selvimex.core.android.lookup.LookupRequest;
import com.selvimex.core.android.lookup.LookupType;
import com.selvimex.core.android.lookup.PhoneNumberLookup;
import com.selvimex.core.android.lookup.SupportedCountries;
import com.selvimex.core.android.lookup.UnsupportedCountryException;
import com.selvimex.core.android.lookup.phone.CountryCodeException;
import com.selvimex.core.android.lookup.phone.PhoneNumber;
import com.selvimex.core.android.lookup.settings.LookupSettings;
import com.selvimex.core.android.lookup.view.CallEndedActivity;
import com.selvimex.core.android.util.logging.SelvimexLog;

import org.apache.commons.lang3.StringUtils;

public class PhoneCallLookupService extends LookupService
{
    private static final String LOG_TAG = PhoneCallLookupService.class.getSimpleName();
    /**
     * Created lazily and kept across start commands, so sessions recorded during ringing are still
     * there at answer and hang-up.
     */
    private CallTracker callCounter;
    /**
     * Set from the event bus and compared with the cached call number in isCallBlocked.
     */
    String blockedPhoneNumber;

    @Override
    public void onCreate()
    {
        super.onCreate();
        // Registered for the whole service lifetime and unregistered in onDestroy.
        CoreApplication.getEventBus().register(blockEventSubscriber);
    }

    @Override
    public int onStartCommand(Intent i, int flags, int startId)
    {
        // The handleIntent paths use callCounter, so it must exist before super dispatches the
        // intent.
        ensureCallTracker();
        return super.onStartCommand(i, flags, startId);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        CoreApplication.getEventBus().unregister(blockEventSubscriber);
    }

    @Override
    protected void handleIntent(Intent intent)
    {
        // A fresh LookupSettings over the application context hides the inherited stateStore field
        // inside this method.
        LookupSettings stateStore = new LookupSettings(getApplicationContext());
        SelvimexLog.debug("CORE_LOOKUP_SERVICE", "PhoneCallLookupService: handleIntent()");

        // The idle check comes first and does not test the incoming-lookup setting here;
        // isLookupAllowed has already required that setting before this method runs.
        if (intent.getBooleanExtra("com.selvimex.common.android.lookup.PhoneStateIdle", false)) { //PhoneCall ended
            SelvimexLog.debug("CORE_LOOKUP_SERVICE", "onStartCommand() PHONE_STATE_HANGUP");
            handlePhoneHangup();
        } else if (stateStore.isIncomingLookupActive() //PhoneCall ringing
                && intent.getBooleanExtra("com.selvimex.common.android.lookup.PhoneRinging", false)) {
            SelvimexLog.debug("CORE_LOOKUP_SERVICE", "onStartCommand() PHONE_STATE_RINGING");
            lookupNumber(getPhoneNumber(intent), LookupType.INCOMING);
        } else if (stateStore.isIncomingLookupActive() //PhoneCall answered
                && intent.getBooleanExtra("com.selvimex.common.android.lookup.CallAnswered", false)) {
            SelvimexLog.debug("CORE_LOOKUP_SERVICE", "onStartCommand() CALL_ANSWERED");
            handleCallAnswered();
        }
    }

    @Override
    protected void doNextLookup()
    {
        SelvimexLog.debug("CORE_LOOKUP_SERVICE", "doNextLookupNumber");
        // Waits while no request exists yet because settings are not ready, or while one is in
        // flight. lookupComplete calls back here when that one finishes.
        if (pendingLookups.isEmpty() || lookupRequest == null || lookupRequest.isLookupInProgress()) {
            return;
        }

        LookupRequest request = pendingLookups.pop();
        PhoneNumber phoneNumber = request.getPhoneNumber();

        if (!phoneNumber.isValid()) {
            try {
                // Throws for a missing or unsupported country; the popped request is then dropped
                // and the next one is started.
                SupportedCountries.requireSupportedCountry(phoneNumber.getCountryIso());
                if (request.isIncoming()) {
                    // Records a session keyed by the full number, in the state that matches the
                    // request type; for example, an SMS request becomes INCOMING_SMS.
                    // handleSuccessfulLookup later calls isRingingFor with the same full number.
                    callCounter.addSession(phoneNumber.getFullNumber(), CallState.INCOMING_RINGING);
                } else if (request.isOutgoing()) {
                    callCounter.addSession(phoneNumber.getFullNumber(), CallState.OUTGOING_RINGING);
                } else if (request.isNotification()) {
                    callCounter.addSession(phoneNumber.getFullNumber(), CallState.IDLE);
                } else if (request.isSms()) {
                    callCounter.addSession(phoneNumber.getFullNumber(), CallState.INCOMING_SMS);
                }
                Contact contactStub = new Contact();
                contactStub.setDefaultPhoneNumber(request.getPhoneNumber().getFullNumber());

                SelvimexLog.debug("CORE_LOOKUP_SERVICE",
                        "PhoneCallLookupService looking up number " + phoneNumber.getFullNumber());
                // This service is the completion listener, so the result comes back through
                // lookupComplete to the outcome handlers and then to doNextLookup again.
                lookupRequest.startLookup(contactStub, phoneNumber, this);
            } catch (CountryCodeException e) {
                // No country code specified. Fail gracefully.
                doNextLookup();
            } catch (UnsupportedCountryException e) {
                // We don't support the country sent; the number is ignored.
                doNextLookup();
            }
        }

    }

    @Override
    protected void handleSuccessfulLookup(PhoneNumberLookup lookupRequest)
    {
        SelvimexLog.debug("CORE_LOOKUP_SERVICE", "PhoneCallLookupService: handleSuccessfullLookup()");
        String number = lookupRequest.getPhoneNumber().getFullNumber();
        // Counts each success; HandleNotificationClickService reads this count and resets it.
        stateStore.incrementLookupCount();
        attachInfoPageLink(lookupRequest.getContact(), lookupRequest);
        // The contact and number are cached before the ringing check, so hang-up and isCallBlocked
        // see them even when no popup is shown.
        stateStore.cacheContact(lookupRequest.getContact());
        stateStore.cacheCallNumber(number);

        // Results for a number that is no longer ringing are cached but not displayed.
        if (callCounter.isRingingFor(number)) {
            SelvimexLog.debug("CORE_LOOKUP_SERVICE",
                    "LookupService: handleSuccessfullLookup(): " + number + " is ringing IN.");
            // While another call is active, only a notification is posted and no popup starts.
            if (callCounter.hasInCallSession()) {
                SelvimexLog.debug("CORE_LOOKUP_SERVICE",
                        "PhoneStateManager: onLookupComplete(): currently in call. Will only display notification for incoming call "
                                + number);
                notifier.notifyLookup(lookupRequest.getContact());
            } else {
                notifier.show(lookupRequest.getContact());
                SelvimexLog.debug("CORE_LOOKUP_SERVICE",
                        "PhoneStateManager: onLookupComplete(): not currently in call");
                CallerIDPopupService.startWithContact(lookupRequest.getContact(), this);
            }
        }
    }

    private void attachInfoPageLink(Contact contact, PhoneNumberLookup lookupRequest)
    {
        // An existing link is kept; only a null or empty link is replaced by one built from the
        // lookup and the settings.
        if (StringUtils.isEmpty(contact.getInfoPageLink())) {
            contact.setInfoPageLink(new DetailLinkBuilder(getApplicationContext(),
                    eventRegistry.getSettings()).getLinkForContact(lookupRequest, contact));
        }
    }

    @Override
    protected void handleFailedLookup(PhoneNumberLookup lookupRequest)
    {
        SelvimexLog.debug("CORE_LOOKUP_SERVICE", "PhoneCallLookupService: handleFailedLookup()");
        // Drops any contact cached by an earlier successful lookup.
        stateStore.clearCachedContact();
    }

    private void ensureCallTracker()
    {
        if (callCounter == null) {
            callCounter = new CallTracker();
        }
    }

    private void handlePhoneHangup()
    {
        SelvimexLog.debug("CORE_LOOKUP_SERVICE", "handlePhoneHangup");
        CallerIDPopupService.start(this);
        int sessions = callCounter.getSessionCount();
        notifier.cancel();
        // addSession is called only in doNextLookup, so a hang-up with no lookup started skips the
        // post-call screen and just stops the service.
        if (sessions > 0) {
            if (shouldShowPostCallScreen()) {
                String number = stateStore.getCachedContact();
                if (number != null) {
                    CallEndedActivity.start(getApplicationContext(), number);
                }
            }
            callCounter.clearSessions();
        }
        // Hang-up always ends the service; onDestroy then unregisters the subscriber and unbinds
        // the connections.
        stopSelf();
    }

    private boolean isCallBlocked()
    {
        String cachedNumber = stateStore.getCachedCallNumber();

        // For example, if a BlockEvent set blockedPhoneNumber to the cached number, this returns
        // true without asking CallBlocker; every other case, including an empty cached number, is
        // decided by CallBlocker.
        return StringUtils.isNotEmpty(cachedNumber) && cachedNumber.equals(blockedPhoneNumber) ? true
                : new CallBlocker(getApplicationContext()).isBlocked(cachedNumber);
    }

    private boolean shouldShowPostCallScreen()
    {
        callCounter.getLastCallOutcome(getApplicationContext());
        // All three must hold: the resource flag, the answered-screen setting together with an
        // active call, and an unblocked number. The && order skips the block check when an earlier
        // test is false.
        return getResources().getBoolean(ResourceBools.number_lookup_postcall_screens_enabled)
                && isPostCallEnabled() && !isCallBlocked();
    }

    private boolean isPostCallEnabled()
    {
        return stateStore.isAnsweredScreenLookupActive() && callCounter.hasActiveCall();
    }

    private void handleCallAnswered()
    {
        CallerIDPopupService.start(this);
        notifier.cancel();
        callCounter.advanceRingingSessions();
    }

    @Override
    protected boolean isLookupAllowed()
    {
        // Adds the incoming-lookup setting, so with that setting off every intent, including
        // hang-up, only stops the service.
        return super.isLookupAllowed() && stateStore.isIncomingLookupActive();
    }

    private EventSubscriber blockEventSubscriber = new EventSubscriber()
    {
        // Keeps only the most recent blocked number; each event overwrites the last one.
        public void onEventMainThread(BlockEvent event)
        {
            blockedPhoneNumber = event.entry.getNumber();
        }
    };
}
