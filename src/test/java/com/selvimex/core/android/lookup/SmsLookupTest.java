/*
 * Sends SMS-received broadcasts carrying raw PDU bytes, then waits until the lookup count stored
 * in LookupSettings reaches the expected value and a notification exists. The tests then send the
 * notification's content intent and call services.deliver(), and read which activity was started.
 * setUp starts the backend, prepares the SMS and notification-click services, and switches lookup
 * on before any message; tearDown stops the server. One looked-up sender leads to a contact
 * insert. Two lookups lead to the number list.
 */
package com.selvimex.core.android.lookup;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.ContactsContract;
import android.os.Looper;

import com.selvimex.core.android.emma.EmmaSessionService;
import com.selvimex.core.android.lookup.service.HandleNotificationClickService;
import com.selvimex.core.android.lookup.service.SmsLookupService;
import com.selvimex.core.android.lookup.settings.LookupSettings;
import com.selvimex.core.android.lookup.view.NumberListActivity;
import com.selvimex.core.android.network.service.CommunicationManagerService;
import com.selvimex.core.android.testutil.BoundServices;

import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J41, J42: a received SMS is looked up and notified with the sender's name; tapping the
 * notification adds that one sender to the contacts, or lists the numbers when there were more.
 */
@RunWith(RobolectricTestRunner.class)
public class SmsLookupTest {

    /** SMS-DELIVER PDUs saying "hi", from +46812345678 and from +4722334455. */
    private static final String PDU_COMPANY = "00040B916418325476F80000421021214300000" + "2E834";
    /**
     * Both PDUs are kept as hex text and become bytes through hex() when a message is sent.
     */
    private static final String PDU_PERSON = "00040A91742233445500004210212143000002E834";

    private BackendServer server;
    private Application app;
    private AppServices services;

    @Before
    public void setUp() throws Exception {
        server = AppServices.startBackend();
        app = RuntimeEnvironment.getApplication();
        services = new AppServices(SmsLookupService.class, HandleNotificationClickService.class);
        services.bind(CommunicationManagerService.class, EmmaSessionService.class);
        // Switched on before any message arrives, so each SMS in these tests is looked up.
        new LookupSettings(app).setLookupActive(true);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void smsGivesANotificationWithTheSendersNameAndTapAddsTheContact() throws Exception {
        // 1 is the stored lookup count expected once this message has been handled.
        Notification notification = receiveSms(PDU_COMPANY, 1);
        assertEquals("Norrmalms Bageri", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("SMS from Norrmalms Bageri", notification.tickerText.toString());

        // Sending the content intent acts as the user's tap; deliver then lets the
        // notification-click service act on it.
        notification.contentIntent.send();
        services.deliver();

        // With one looked-up sender, the tap starts a contact insert prefilled with the name the
        // backend gave.
        Intent insert = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, insert.getAction());
        assertEquals("Norrmalms Bageri", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
    }

    @Test
    public void tapAfterTwoLookupsOpensTheNumberList() throws Exception {
        // The second message raises the count to 2, after which a tap lists the numbers instead of
        // adding one contact.
        receiveSms(PDU_COMPANY, 1);
        Notification notification = receiveSms(PDU_PERSON, 2);

        notification.contentIntent.send();
        services.deliver();

        assertEquals(NumberListActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    private Notification receiveSms(String pdu, final int lookups) throws Exception {
        // The platform's SMS-received action, with a pdus array whose single element is the raw
        // bytes of one message.
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED")
                .putExtra("pdus", new Object[]{hex(pdu)}));
        shadowOf(Looper.getMainLooper()).idle();
        // Checking the count as well as the notifications matters for a second message. The first
        // message's notification already exists, and would otherwise end the wait before the
        // second lookup is done.
        BoundServices.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                services.deliver();
                return new LookupSettings(app).getLookupCount() == lookups && !notifications().isEmpty();
            }
        });
        // The first notification in the manager's list is returned, whichever message posted it.
        return notifications().get(0);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private static byte[] hex(String text) {
        // Two hex digits make one byte, so an odd trailing digit is dropped. For example "7F80"
        // gives 127 and then 128, and the cast turns 128 into -128.
        byte[] bytes = new byte[text.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(text.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
