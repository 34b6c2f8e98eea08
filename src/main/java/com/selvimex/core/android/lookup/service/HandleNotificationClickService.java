package com.selvimex.core.android.lookup.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.selvimex.core.android.contact.ContactInserter;
import com.selvimex.core.android.contact.ContactJson;
import com.selvimex.core.android.contact.model.Contact;
import com.selvimex.core.android.contact.model.ContactBundleException;
import com.selvimex.core.android.lookup.settings.LookupSettings;
import com.selvimex.core.android.lookup.view.NumberListActivity;
import com.selvimex.core.android.errors.ResourceException;

/**
 * Handles clicks on notifications. Fills the users contact book with the number in the
 * notification if exactly one new number is available, otherwise forwards the user to a list
 * of the new numbers.
 */
public class HandleNotificationClickService extends Service
{

    private boolean running;

    @Override
    public IBinder onBind(Intent intent)
    {
        throw new ExplicitStartException("Service should be started explicitly with startService()");
    }

    @Override
    public int onStartCommand(Intent i, int flags, int startId)
    {
        // The click is handled synchronously and the service stops right after.
        handleClick(i);
        stopSelf();
        return Service.START_NOT_STICKY;
    }

    @Override
    public void onCreate()
    {
        running = true;
    }

    @Override
    public void onDestroy()
    {
        running = false;
    }

    private void handleClick(Intent i)
    {
        // The count is reset before branching, so it is zero afterwards even when the insert
        // throws.
        LookupSettings state = getLookupState();
        int newItems = state.getLookupCount();
        state.resetLookupCount();
        // The lookup services increment this count once per successful lookup.
        if (newItems == 1) {
            // Only one new number: add it to the contacts.
            try {
                Contact cachedNumber = ContactJson.fromIntent(i);
                new ContactInserter().insertContact(cachedNumber);
            } catch (ContactBundleException e) {
                // A contact read failure is rethrown unchecked, wrapped together with this
                // service.
                throw new HandleNotificationClickException(this, e);
            } catch (ResourceException e) {
                startActivity(NumberListActivity.createIntent(this));
            }
        } else {
            startActivity(NumberListActivity.createIntent(this));
        }
    }

    public LookupSettings getLookupState()
    {
        return new LookupSettings(this);
    }
}
