package com.selvimex.core.android.lookup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;

import backend.BackendServer;
import backend.StandInBackend;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Test helper: runs services as Android would, one instance per class. bind() creates a service and
 * hands its binder to bindService; deliver() passes the intents the app gave to startService to
 * their services, creating a service on its first intent, and again after it stopped itself unless
 * it is bound.
 */
final class AppServices {

    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private final Set<String> bound = new HashSet<>();
    private final Set<String> started = new HashSet<>();
    private int startId;

    /**
     * Starts the stand-in back-end on a free loopback port and gives the app the settings document
     * with its hosts on that server.
     */
    static BackendServer startBackend() throws IOException {
        StandInBackend backend = new StandInBackend();
        backend.installFor(RuntimeEnvironment.getApplication());
        return backend.server;
    }

    @SafeVarargs
    AppServices(Class<? extends Service>... startedClasses) {
        for (Class<? extends Service> serviceClass : startedClasses) {
            started.add(serviceClass.getName());
        }
    }

    @SafeVarargs
    final void bind(Class<? extends Service>... serviceClasses) {
        Application application = RuntimeEnvironment.getApplication();
        for (Class<? extends Service> serviceClass : serviceClasses) {
            Intent intent = new Intent(application, serviceClass);
            ServiceController<? extends Service> controller = Robolectric.buildService(serviceClass, intent).create();
            services.put(serviceClass.getName(), controller);
            bound.add(serviceClass.getName());
            shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(intent,
                    new ComponentName(application, serviceClass), controller.get().onBind(intent));
        }
    }

    /**
     * Hands every intent started so far to its service; intents for other services are dropped.
     */
    void deliver() {
        Application application = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(application).getNextStartedService()) != null) {
            String name = intent.getComponent().getClassName();
            if (!started.contains(name)) {
                continue;
            }
            ServiceController<? extends Service> controller = services.get(name);
            if (controller != null && !bound.contains(name) && shadowOf(controller.get()).isStoppedBySelf()) {
                controller.destroy();
                controller = null;
            }
            if (controller == null) {
                controller = Robolectric.buildService(serviceClass(name), intent).create();
                services.put(name, controller);
            }
            controller.withIntent(intent).startCommand(0, ++startId);
        }
    }

    @SuppressWarnings("unchecked")
    <S extends Service> S get(Class<S> serviceClass) {
        ServiceController<? extends Service> controller = services.get(serviceClass.getName());
        return controller == null ? null : (S) controller.get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Service> serviceClass(String name) {
        try {
            return (Class<? extends Service>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
