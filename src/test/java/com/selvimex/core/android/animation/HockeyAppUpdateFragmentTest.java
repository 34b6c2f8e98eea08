/*
 * Checks three effects in one Robolectric test: push setup is already initialized when the test
 * body starts, and adding the update fragment to a freshly set-up activity adds a registration
 * whose newest entry carries the expected identifier. Last, a menu tracking call appends a hit
 * with the expected name.
 */
package com.selvimex.core.android.animation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.FragmentActivity;

import com.adobe.mobile.f_2;
import com.selvimex.core.android.launcher.tracking.SideMenuTracker;
import com.selvimex.core.android.testutil.BoundServices;

import net.hockeyapp.android.b_2;

import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J5: the app's start sets up push, the update check registers with the update stand-in under the
 * app's identifier, and a menu action reaches the analytics stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HockeyAppUpdateFragmentTest {

    @Test
    public void pushTheUpdateCheckAndAMenuActionReachTheStandIns() throws Exception {
        assertTrue(com.onesignal.y.isInitialized());
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Counted before the fragment is added, so the wait below reacts only to a registration
        // made by this step, and the last entry is that one.
        final int before = b_2.getRegistrations().size();
        HockeyAppUpdateFragment.add(activity.getSupportFragmentManager());
        // The registration need not exist when add returns, so the test idles until the count
        // grows rather than checking at once.
        BoundServices.idleUntil(new Callable<Boolean>() {
            public Boolean call() {
                return b_2.getRegistrations().size() > before;
            }
        });
        List<b_2.Registration> registrations = b_2.getRegistrations();
        assertEquals("standin-hockey-app", registrations.get(registrations.size() - 1).appIdentifier);

        new SideMenuTracker().trackCallLog();
        List<f_2.Hit> hits = f_2.getHits();
        // Only the newest hit is checked, so hits recorded earlier in the run do not matter.
        assertEquals("lead.menu_call_log_click", hits.get(hits.size() - 1).name);
    }
}
