/*
 * Drives caller ID with Robolectric broadcasts. Each test sends a phone-state broadcast, idles the
 * main looper so receivers run, then calls services.deliver() on the AppServices built for the
 * lookup and popup services. setUp starts the backend before those services exist, and tearDown
 * stops it after every test. The popup is found by scanning the views Robolectric records on the
 * window manager for the caller-ID name field. The after-call screen is built from the intent that
 * the idle state starts.
 */
package com.selvimex.core.android.lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.app.resources.IdResources;
import com.selvimex.core.android.emma.EmmaSessionService;
import com.selvimex.core.android.lookup.service.CallerIDPopupService;
import com.selvimex.core.android.lookup.service.PhoneCallLookupService;
import com.selvimex.core.android.lookup.settings.LookupSettings;
import com.selvimex.core.android.lookup.view.CallEndedActivity;
import com.selvimex.core.android.network.service.CommunicationManagerService;
import com.selvimex.core.android.testutil.BoundServices;
import com.selvimex.core.android.testutil.QueryOnlyProvider;

import java.util.concurrent.Callable;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

/**
 * J39, J40: a ringing broadcast looks the number up on the stand-in server and shows the caller ID
 * popup; hanging up opens the after-call screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CallerIdTest {

    /**
     * The incoming number for every phone-state broadcast that passes none of its own; the
     * backend's lookup of it gives the name the popup tests expect.
     */
    private static final String NUMBER = "+46812345678";

    private BackendServer server;
    private Application app;
    private AppServices services;

    @Before
    public void setUp() throws Exception {
        // Started before the services are created so a lookup has a server to reach.
        server = AppServices.startBackend();
        app = RuntimeEnvironment.getApplication();
        services = new AppServices(PhoneCallLookupService.class, CallerIDPopupService.class);
        services.bind(CommunicationManagerService.class, EmmaSessionService.class);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void ringingShowsThePopupWithTheCallersName() throws Exception {
        // Lookup has to be switched on for a ringing call to go to the backend; the second test
        // shows the off case.
        new LookupSettings(app).setLookupActive(true);

        ring();

        assertEquals("Norrmalms Bageri", popupName());
    }

    @Test
    public void noPopupForAContactOrWithLookupOff() {
        // Counted before any broadcast so the last assertion can show that the contact's ring
        // added no binding.
        int bound = shadowOf(app).getBoundServiceConnections().size();
        // Lookup has not been switched on yet, so the service is expected to stop itself rather
        // than look anything up.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        services.deliver();
        assertTrue(shadowOf(services.get(PhoneCallLookupService.class)).isStoppedBySelf());

        new LookupSettings(app).setLookupActive(true);
        // From here every query to the contacts authority returns a row, so the next number is a
        // known contact even with lookup on.
        Robolectric.setupContentProvider(OneContact.class, ContactsContract.AUTHORITY);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+4722334455");
        services.deliver();
        // A number queued for lookup would have the service bind the network and settings services.
        assertEquals(bound, shadowOf(app).getBoundServiceConnections().size());
    }

    @Test
    public void hangingUpOpensTheAfterCallScreen() throws Exception {
        new LookupSettings(app).setLookupActive(true);
        ring();

        // The idle state after a ring is the hang-up that should start the after-call activity.
        phoneState(TelephonyManager.EXTRA_STATE_IDLE);
        services.deliver();

        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(CallEndedActivity.class.getName(), screen.getComponent().getClassName());
        // Building the activity from the started intent checks that the intent carries the
        // looked-up name through to the screen.
        CallEndedActivity activity = Robolectric.buildActivity(CallEndedActivity.class, screen).setup().get();
        assertEquals("Norrmalms Bageri",
                ((TextView) activity.findViewById(IdResources.callerid_popup_name)).getText().toString());
    }

    private void ring() throws Exception {
        phoneState(TelephonyManager.EXTRA_STATE_RINGING);
        // The name does not appear on the first delivery, so each round calls deliver again to
        // pick up work queued since the last round. The wait ends once a popup name can be read.
        BoundServices.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                services.deliver();
                return popupName() != null;
            }
        });
    }

    private void phoneState(String state) {
        phoneState(state, NUMBER);
    }

    private void phoneState(String state, String number) {
        // Carries the state and number under the platform's extras, as a real phone-state
        // broadcast would.
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        // Idling the main looper runs the registered receivers before the caller goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String popupName() {
        WindowManager windowManager = (WindowManager) app.getSystemService(Context.WINDOW_SERVICE);
        // Shadow.extract reaches the views added to the window manager, where the popup is placed;
        // only a view holding the caller-ID name field counts.
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews()) {
            TextView name = (TextView) view.findViewById(IdResources.callerid_popup_name);
            if (name != null) {
                return name.getText().toString();
            }
        }
        // Null while no popup has been added, which is the condition ring() waits on.
        return null;
    }

    /** The device's contacts: every number looked up is a contact. */
    public static class OneContact extends QueryOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The columns follow the caller's projection. addRow needs exactly as many values as
            // there are columns, so this serves two-column queries. The number comes from the
            // URI's last path segment, so any number looked up matches itself.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"A friend", uri.getLastPathSegment()});
            return cursor;
        }
    }
}
