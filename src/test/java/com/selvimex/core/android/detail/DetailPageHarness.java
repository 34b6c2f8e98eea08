package com.selvimex.core.android.detail;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.testutil.AppHost;
import com.selvimex.core.android.util.InfoPageUtils;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.StandInBackend;

/**
 * The app started from the launcher, against the stand-in back-end on the port its settings and
 * strings name (waiting while another test holds that port); pages opened as its deep links open
 * them.
 */
final class DetailPageHarness {

    private BackendServer backend;
    AppHost app;
    MapActivity activity;

    void start() throws Exception {
        backend = StandInBackend.startOnAppPort();
        app = AppHost.launch();
        activity = app.activity();
    }

    void stop() {
        // The app's event bus outlives the test: the screen unregisters as it does when closed.
        if (app != null) {
            app.controller.pause().stop().destroy();
        }
        if (backend != null) {
            backend.stop();
        }
    }

    /** Installs an app of the package that takes the action in the category (with the scheme or type). */
    void addApp(String packageName, String action, String category, String scheme, String mimeType) throws Exception {
        ComponentName handler = new ComponentName(packageName, packageName + ".Handler" + action.hashCode());
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(handler);
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(category);
        if (scheme != null) {
            filter.addDataScheme(scheme);
        }
        if (mimeType != null) {
            filter.addDataType(mimeType);
        }
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(handler, filter);
    }

    /** Installs an app that takes the action (with the data scheme or type). */
    void addHandler(String action, String scheme, String mimeType) throws Exception {
        addApp("test.handler", action, Intent.CATEGORY_DEFAULT, scheme, mimeType);
    }

    /** The next activity the app started, once the main looper ran what was posted. */
    Intent started() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Opens a page in the map screen's containers, as its deep links do. */
    void showInfoPage(String id, String category) {
        InfoPageUtils.showInfoPage(id, "", category, activity, MapActivity.resultDataContainerId,
                MapActivity.resultFragmentContainerId);
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    Fragment fragment(String tag) {
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    static String text(View page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** Runs the main looper and the started services until the condition holds. */
    void waitUntil(String what, BooleanSupplier condition) throws Exception {
        assertTrue("timed out waiting for " + what, app.runUntil(condition));
    }

    /** As waitUntil, with the main looper's clock going on (fades, the image loader's batches). */
    void waitAsTimePasses(String what, BooleanSupplier condition) throws Exception {
        waitUntil(what, () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }
}
