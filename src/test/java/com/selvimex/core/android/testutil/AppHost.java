package com.selvimex.core.android.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Looper;

import com.myVR.mMap.Native;
import com.selvimex.core.android.map.MapActivity;
import com.selvimex.core.android.map.MapFragment;
import com.selvimex.core.android.map.myvr.MyvrMapView;
import com.selvimex.shared.object.intentservice.SharedObjectIntentService;
import com.selvimex.shared.object.service.SharedObjectService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Robolectric as the app's host: every service the manifest declares takes its bindService
 * connections and the intents started for it, as Android would (see ContextHostShadow);
 * MapActivity starts from an intent and runs to resumed.
 */
public final class AppHost {

    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;
    public final ActivityController<MapActivity> controller;

    private AppHost(Intent intent) throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        for (Class<? extends Service> serviceClass : manifestServices()) {
            Intent bind = new Intent(application, serviceClass);
            ServiceController<? extends Service> service = Robolectric.buildService(serviceClass, bind).create();
            services.put(serviceClass.getName(), service);
            // The app binds only to its shared-object services; the others are only started.
            if (SharedObjectService.class.isAssignableFrom(serviceClass)
                    || SharedObjectIntentService.class.isAssignableFrom(serviceClass)) {
                shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(bind,
                        new ComponentName(application, serviceClass), service.get().onBind(bind));
            }
        }
        // A new process: the map engine has no composites yet.
        Native.getInstance().destroy();
        controller = Robolectric.buildActivity(MapActivity.class, intent).create().start().postCreate(null).resume();
        // The map engine's GL thread reports the surface once the map view is in the window.
        MyvrMapView map = mapFragment().getMapView();
        map.onSurfaceCreated(null, null);
        controller.visible().topActivityResumed(true);
        map.onSurfaceChanged(null, map.getWidth(), map.getHeight());
        idle();
    }

    /** From the launcher, as the home screen starts the app. */
    public static AppHost launch() throws Exception {
        return new AppHost(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER));
    }

    /** From another app's intent, such as a deep link. */
    public static AppHost open(Intent intent) throws Exception {
        return new AppHost(intent);
    }

    public MapActivity activity() {
        return controller.get();
    }

    /** The instance of a service the manifest declares. */
    public <S extends Service> S service(Class<S> serviceClass) {
        return serviceClass.cast(services.get(serviceClass.getName()).get());
    }

    public MapFragment mapFragment() {
        return (MapFragment) activity().getSupportFragmentManager().findFragmentByTag(MapFragment.class.getName());
    }

    /** Runs the main looper and the started services for a moment. */
    public void idle() throws Exception {
        for (int i = 0; i < 20; i++) {
            deliver();
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** Runs the main looper and the started services until the condition holds (at most 15 s). */
    public boolean runUntil(BooleanSupplier condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            deliver();
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(20);
        }
        return false;
    }

    /**
     * Hands the intents passed to startService so far to their services, an intent without a
     * component to the service whose filter takes it (not the ones that binding lists).
     */
    private void deliver() {
        Application application = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(application).getNextStartedService()) != null) {
            ResolveInfo resolved = application.getPackageManager().resolveService(intent, 0);
            ServiceController<? extends Service> service =
                    resolved == null ? null : services.get(resolved.serviceInfo.name);
            if (service != null && ContextHostShadow.wasStarted(intent)) {
                service.withIntent(intent).startCommand(0, ++startId);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Service>[] manifestServices() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        ServiceInfo[] infos = application.getPackageManager()
                .getPackageInfo(application.getPackageName(), PackageManager.GET_SERVICES).services;
        Class<? extends Service>[] classes = new Class[infos.length];
        for (int i = 0; i < infos.length; i++) {
            classes[i] = (Class<? extends Service>) Class.forName(infos[i].name);
        }
        return classes;
    }
}
