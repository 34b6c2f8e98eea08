/*
 * Sends the system's locale-change broadcast and, after running the main looper, checks that
 * MobileBackendRestAdapter has a new instance and a version one higher than before.
 */
package com.selvimex.core.android.generic.listener;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.selvimex.core.android.searchapi.rest.MobileBackendRestAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import retrofit.RestAdapter;

/**
 * J52: the system's locale change reaches the app's listener, which rebuilds the back-end adapter.
 */
@RunWith(RobolectricTestRunner.class)
public class LanguageChangeListenerTest {

    @Test
    public void aLocaleChangeRebuildsTheBackEndAdapter() {
        RestAdapter before = MobileBackendRestAdapter.getInstance();
        int version = MobileBackendRestAdapter.getAdapterVersion();

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        // Broadcast receivers run on the main looper, so it must be idled before the adapter can
        // have changed.
        shadowOf(Looper.getMainLooper()).idle();

        // Comparing against the version read first keeps the test independent of earlier rebuilds.
        assertEquals(version + 1, MobileBackendRestAdapter.getAdapterVersion());
        assertNotSame(before, MobileBackendRestAdapter.getInstance());
    }
}
