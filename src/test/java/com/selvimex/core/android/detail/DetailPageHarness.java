package com.selvimex.core.android.detail;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.app.resources.R;
import com.selvimex.core.android.emma.EmmaSessionService;
import com.selvimex.core.android.location.LocationService;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.network.service.CommunicationManagerService;
import com.selvimex.core.android.search.service.PersonInfoSearchService;
import com.selvimex.core.android.search.service.StreetViewLookupService;
import com.selvimex.core.android.search.service.mobilebackend.PersistingKliSearchService;
import com.selvimex.core.android.testutil.StartedServices;
import com.selvimex.core.android.util.InfoPageUtils;

import org.robolectric.Robolectric;

import java.util.function.BooleanSupplier;

import backend.BackendServer;

/**
 * The map screen with the app's services, against the stand-in back-end on the port the app's
 * settings name.
 */
final class DetailPageHarness {

    BackendServer backend;
    StartedServices services;
    MapActivity activity;

    DetailPageHarness start() throws Exception {
        backend = BackendServer.start(BackendServer.DEFAULT_PORT);
        services = new StartedServices(CommunicationManagerService.class, LocationService.class,
                EmmaSessionService.class, PersonInfoSearchService.class, PersistingKliSearchService.class,
                StreetViewLookupService.class);
        activity = Robolectric.buildActivity(MapActivity.class).setup().get();
        return this;
    }

    void stop() {
        if (backend != null) {
            backend.stop();
        }
    }

    /** Lets an app be found for the action (with that data scheme or type). */
    void addHandler(String action, String scheme, String mimeType) throws Exception {
        ComponentName handler = new ComponentName("test.handler", "test.handler.Handler" + action.hashCode());
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(handler);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        if (mimeType != null) {
            filter.addDataType(mimeType);
        }
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(handler, filter);
    }

    void showInfoPage(String id, String category) {
        // The pages and the sub-entry lists they open share the map screen's result container.
        InfoPageUtils.showInfoPage(id, "", category, activity, R.id.result_data_container, R.id.result_data_container);
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    Fragment fragment(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** Runs the main looper and the started services until the condition holds (at most 15 s). */
    void waitUntil(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            services.deliver();
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }
}
