/*
 * Shows a caller-ID overlay for a contact in a window added through the WindowManager, and removes
 * it on dismissal or when the service ends. Callers start it with startWithContact, which puts the
 * contact into the intent as JSON, or with start, which sends no contact. Each start command
 * parses the contact, inflates the popup view on the first command only, and rebinds it. The popup
 * view and its CallerIdPopup controller are created together and reused until removePopup clears
 * the view. Removal stores the popup's vertical position and, when the developer fake-call setting
 * is on, broadcasts a PhoneCallMock for the shown contact.
 */
package com.selvimex.core.android.lookup.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.app.resources.LayoutIds;
import com.app.resources.ResourceIds;
import com.selvimex.core.android.contact.ContactJson;
import com.selvimex.core.android.contact.model.Contact;
import com.selvimex.core.android.contact.model.ContactBundleException;
import com.selvimex.core.android.launcher.settings.DeveloperSettings;
import com.selvimex.core.android.location.LocationServiceConnector;
import com.selvimex.core.android.lookup.intent.PhoneCallMock;
import com.selvimex.core.android.lookup.popup.CallerIdPopup;
import com.selvimex.core.android.lookup.popup.PopupDismissListener;
import com.selvimex.core.android.lookup.settings.LookupSettings;
import com.selvimex.core.android.lookup.view.popup.CallerIdPopupViewBinder;
import com.selvimex.core.android.errors.ResourceException;
import com.selvimex.core.android.util.logging.SelvimexLog;

public class CallerIDPopupService extends Service implements PopupDismissListener
{

    /**
     * Created together with popupView in showPopup; clearLookup reads its Y position, so it has to
     * exist whenever popupView is non-null.
     */
    private CallerIdPopup windowController;
    private View popupView;
    /**
     * Last contact parsed from a start intent; broadcastPhoneCallMock reads its default phone
     * number.
     */
    private Contact contact;
    private LocationServiceConnector locationTracker;
    private DeveloperSettings popupSettings;

    public static void startWithContact(Contact contact, Context context)
    {
        putContactAndStart(createIntent(context), contact, context);
    }

    public static void start(Context context)
    {
        startIntent(createIntent(context), context);
    }

    private static Intent createIntent(Context context)
    {
        return new Intent(context, CallerIDPopupService.class);
    }

    private static void putContactAndStart(Intent intent, Contact contact, Context context)
    {
        // The contact travels as JSON under this key; handleIntent reads it back through
        // ContactJson.fromIntent.
        intent.putExtra("com.selvimex.common.android.contact.model.Contact", ContactJson.toJson(contact));
        startIntent(intent, context);
    }

    private static void startIntent(Intent intent, Context context)
    {
        context.startService(intent);
    }

    @Override
    public IBinder onBind(Intent intent)
    {
        // Binding always fails, so callers have to use startService, as the static helpers do.
        throw new ExplicitStartException("Service should be started explicitly with startService()");
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        locationTracker = new LocationServiceConnector(this);
        popupSettings = new DeveloperSettings(this);
    }

    @Override
    public void onDestroy()
    {
        SelvimexLog.info("CORE_CALLER_ID_POPUP_SERVICE", "OnDestroy(): ");
        super.onDestroy();
        // Removes the overlay first; nothing else in this class takes the view out of the
        // WindowManager once the service is gone.
        removePopup();
        locationTracker.detachListener();
        locationTracker.unbind();
    }

    private void removePopup()
    {
        // Does nothing when no popup is shown, so a dismissal followed by onDestroy removes the
        // view only once.
        if (popupView != null) {
            // Saves the position before removal, while the window controller still belongs to the
            // shown view.
            clearLookup();
            WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            wm.removeView(popupView);
            // Clearing the reference makes the next start command inflate a fresh view in
            // showPopup.
            popupView = null;
            broadcastPhoneCallMock();
        }
    }

    public void broadcastPhoneCallMock()
    {
        // The mock carries the current contact's default number and the flag false.
        if (popupSettings.isFakeIncomingCallEnabled()) {
            sendBroadcast(
                    new PhoneCallMock(contact.getDefaultPhoneNumber(), false));

        }
    }

    @Override
    public int onStartCommand(Intent i, int flags, int startId)
    {
        handleIntent(i);
        // START_NOT_STICKY: if the process is killed, Android does not recreate the service
        // without a new start intent.
        return START_NOT_STICKY;
    }

    private void showPopup()
    {
        // Only the first start inflates; later starts rebind the existing view, so a second
        // contact updates the popup in place instead of adding another window.
        if (popupView == null) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
            popupView = inflater.inflate(LayoutIds.caller_id_popup_layout, null);
            // The controller gets this service as its dismiss listener, which routes a dismissal
            // to onDismiss and then removePopup.
            windowController = new CallerIdPopup(popupView, (WindowManager) getSystemService(Context.WINDOW_SERVICE), this);
        }
    }

    private void handleIntent(final Intent i)
    {

        try {
            contact = ContactJson.fromIntent(i);
            showPopup();
            // A new binder fills the shared view on every start command and marks the event as an
            // incoming call.
            CallerIdPopupViewBinder binder = new CallerIdPopupViewBinder(this, contact, popupView);
            binder.showCallEventType(ResourceIds.caller_id_event_type_incoming_call);
            binder.bind();
        } catch (ContactBundleException e) {
            stopPopupService();
        } catch (ResourceException e) {
            stopPopupService();
        }
    }

    private void stopPopupService()
    {
        SelvimexLog.info("CORE_CALLER_ID_POPUP_SERVICE", "Stop CallerID Popup Service");
        stopSelf();
    }

    @Override
    public void onDismiss()
    {
        removePopup();
    }

    public void clearLookup()
    {
        // Requires a shown popup: windowController is created together with popupView, and
        // removePopup calls this only when popupView is non-null.
        int verticalPosition = windowController.getPositionY();
        new LookupSettings(getApplicationContext()).setPopupLastVerticalPosition(verticalPosition);
    }
}
