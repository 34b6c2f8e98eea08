/*
 * Starts MapActivity from a launcher intent with the app's bound services ready. It first
 * registers CommunicationManagerService and EmmaSessionService, then every other manifest service
 * that is a SharedObjectService or SharedObjectIntentService. setup() then takes the activity
 * through create, start, resume and visible, and idle lets background work post back. Registration
 * must come first, because bindService only connects to intents whose binder is already
 * registered.
 */
package com.selvimex.core.android.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Looper;

import com.selvimex.core.android.emma.EmmaSessionService;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.network.service.CommunicationManagerService;
import com.selvimex.shared.object.intentservice.SharedObjectIntentService;
import com.selvimex.shared.object.service.SharedObjectService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Test helper: starts the map screen as the launcher would, with the settings services bound.
 */
public final class MapActivityStart {

    private MapActivityStart() {
    }

    public static MapActivity mapActivity() throws Exception {
        // Done before the activity is built, so its bindService calls find these binders.
        BoundServices.register(CommunicationManagerService.class, EmmaSessionService.class);
        registerOtherSharedServices();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        MapActivity activity = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        idle();
        return activity;
    }

    /** Every other service of the manifest that hands out its instance to bindService. */
    @SuppressWarnings("unchecked")
    private static void registerOtherSharedServices() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ServiceInfo[] services = application.getPackageManager()
                .getPackageInfo(application.getPackageName(), PackageManager.GET_SERVICES).services;
        for (ServiceInfo info : services) {
            // Throws if the manifest names a class that is not on the test classpath, and the
            // start then fails.
            Class<?> serviceClass = Class.forName(info.name);
            // Skips the two already registered; register would otherwise create a second instance
            // and replace the binder.
            if (serviceClass != CommunicationManagerService.class && serviceClass != EmmaSessionService.class
                    && (SharedObjectService.class.isAssignableFrom(serviceClass)
                    || SharedObjectIntentService.class.isAssignableFrom(serviceClass))) {
                BoundServices.register((Class<? extends Service>) serviceClass);
            }
        }
    }

    /** Runs the main looper, giving background work a moment to post back. */
    public static void idle() throws Exception {
        // Twenty rounds at 10 ms, about 200 ms. Unlike idleUntil, it waits for no condition.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
