/*
 * Creates services with Robolectric and registers each one's onBind binder for its explicit
 * intent, so the app's bindService connects to that instance. Created services are kept in a
 * static list tied to the current Application, and the list is cleared when a new Application
 * appears. idleUntil runs the main looper until a condition holds or 20 s pass.
 */
package com.selvimex.core.android.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Test helpers: creates services and hands their binders to bindService, as Android would; runs
 * the main looper until a condition holds.
 */
public final class BoundServices {

    /** The system keeps the services it created; the binders hold them only weakly. */
    private static final List<Service> created = new ArrayList<>();
    /**
     * Compared by identity. A different Application means a new test, so the services of the last
     * one are dropped.
     */
    private static Application createdFor;

    private BoundServices() {
    }

    @SafeVarargs
    public static void register(Class<? extends Service>... services) {
        Application application = RuntimeEnvironment.getApplication();
        if (createdFor != application) {
            created.clear();
            createdFor = application;
        }
        for (Class<? extends Service> serviceClass : services) {
            Intent intent = new Intent(application, serviceClass);
            // create() runs onCreate before onBind is asked for the binder below.
            Service service = Robolectric.buildService(serviceClass, intent).create().get();
            created.add(service);
            shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(intent,
                    new ComponentName(application, serviceClass), service.onBind(intent));
        }
    }

    /**
     * Returns nothing on timeout, so callers must check the condition again. The looper runs once
     * more after the loop, so work posted by the last check is handled.
     */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.call() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
