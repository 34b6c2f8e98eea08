/*
 * Covers the call log two ways. The first test registers a device call log provider and launches
 * the app against a local back-end. It then opens the call log pane from the side menu and waits
 * for the looked-up names. Finally it clears the log through its confirmation dialog and checks
 * both the empty view and the app's own stored log. The second test broadcasts a phone-state
 * sequence, lets AppServices hand the queued service starts to CallTypeIdentificationService, and
 * reads the captured entries from the broadcasts the app sent.
 */
package com.selvimex.core.android.lookup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.app.resources.IdResources;
import com.selvimex.core.android.lookup.calllog.CallLogEntry;
import com.selvimex.core.android.lookup.calllog.CallTypeIdentificationService;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.testutil.AppHost;
import com.selvimex.core.android.testutil.QueryOnlyProvider;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * J44: the phone's call log is imported at start, listed in the side menu's call log with the
 * names the lookup finds, and cleared; a new call is captured with its type.
 */
@RunWith(RobolectricTestRunner.class)
public class CallLogTest {

    private BackendServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Started before the app so its settings document already points at this server.
        server = AppServices.startBackend();
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void theStartImportsThePhonesCallsListedWithNamesInTheSideMenuAndClears() throws Exception {
        // Registers DeviceCallLog under the call log authority before launch, so the import at
        // start reads its three rows.
        Robolectric.setupContentProvider(DeviceCallLog.class, CallLog.AUTHORITY);
        AppHost host = AppHost.launch();
        MapActivity activity = host.activity();
        activity.getLauncherController().toggleMenu();
        host.idle();
        assertTrue(activity.getLauncherPresenter().getView().findViewById(IdResources.call_log_item).performClick());
        host.idle();

        final ListView list = (ListView) activity.findViewById(IdResources.call_log_list);
        // Names come from the lookup, so the list is polled until both appear.
        assertTrue(host.runUntil(() -> shownNames(list).contains("Norrmalms Bageri")
                && shownNames(list).contains("Ingrid Larsen")));
        // Two entries from three device calls: the outgoing one is not imported.
        assertEquals(2, shownNames(list).size());
        assertEquals("Norrmalms Bageri", shownNames(list).get(0));
        assertEquals("Ingrid Larsen", shownNames(list).get(1));

        // Clearing asks for confirmation; the latest dialog's positive button confirms it.
        activity.findViewById(IdResources.clear_calllog_button).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        final View empty = activity.findViewById(IdResources.empty_call_log);
        assertTrue(host.runUntil(() -> empty.getVisibility() == View.VISIBLE));
        // The app's own stored log must be empty too, not just the list.
        assertEquals(0, storedNumbers().size());
        // The app's event bus outlives the test: the screen unregisters as it does when closed.
        host.controller.pause().stop().destroy();
    }

    @Test
    public void anAnsweredCallIsCapturedAsAnsweredWhenItsRingingComesTwice() {
        // Only intents for CallTypeIdentificationService are delivered; others queued by the app
        // are dropped.
        AppServices services = new AppServices(CallTypeIdentificationService.class);
        // As Android sends it to an app that may read the call log: ringing without and with the number.
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, null);
        phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+46812345678");
        phoneState(TelephonyManager.EXTRA_STATE_OFFHOOK, null);
        phoneState(TelephonyManager.EXTRA_STATE_IDLE, null);
        // Hands all queued startService intents to the service in order, creating it on the first.
        services.deliver();

        List<CallLogEntry> captured = new ArrayList<>();
        // getBroadcastIntents holds every broadcast sent, the phone-state ones included, so
        // entries are picked by action.
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            if ("com.selvimex.core.android.lookup.calllog.CallLogService.CALL_IDENTIFIED".equals(intent.getAction())) {
                captured.add(CallLogEntry.fromBundle(intent.getExtras()));
            }
        }
        // Two ringing broadcasts still yield one entry, and it is expected to be typed incoming
        // after the off-hook state.
        assertEquals(1, captured.size());
        assertEquals("+46812345678", captured.get(0).getPhoneNumber());
        assertEquals(CallLog.Calls.INCOMING_TYPE, captured.get(0).getType());
    }

    private void phoneState(String state, String number) {
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number));
        // Runs the receivers on the main looper before the next state is sent, keeping the states
        // in order.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The numbers in the app's own call log. */
    private List<String> storedNumbers() {
        List<String> numbers = new ArrayList<>();
        // Queries the app's own provider at its package name plus .calllog; the test uses only the
        // row count.
        Cursor cursor = app.getContentResolver().query(
                Uri.parse("content://" + app.getPackageName() + ".calllog/CALL_LOG"), null, null, null, null);
        while (cursor.moveToNext()) {
            numbers.add(cursor.getString(cursor.getColumnIndex("_id")));
        }
        cursor.close();
        return numbers;
    }

    private static List<String> shownNames(ListView list) {
        // Lays out the list's rows so getChildCount and getChildAt reflect the adapter; only rows
        // with child views are read.
        shadowOf(list).populateItems();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(((TextView) list.getChildAt(i).findViewById(IdResources.call_log_contact_name)).getText().toString());
        }
        return shown;
    }

    /** The device's call log: an answered and a missed call, and an outgoing call, which is not imported. */
    public static class DeviceCallLog extends QueryOnlyProvider {
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Ignores every argument and returns the same three rows, dated in ascending order.
            MatrixCursor cursor = new MatrixCursor(new String[]{CallLog.Calls.NUMBER, CallLog.Calls.TYPE, CallLog.Calls.DATE});
            cursor.addRow(new Object[]{"+4722334455", CallLog.Calls.MISSED_TYPE, 1000L});
            cursor.addRow(new Object[]{"+46811111111", CallLog.Calls.OUTGOING_TYPE, 2000L});
            cursor.addRow(new Object[]{"+46812345678", CallLog.Calls.INCOMING_TYPE, 3000L});
            return cursor;
        }
    }
}
