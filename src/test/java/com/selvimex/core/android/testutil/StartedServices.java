package com.selvimex.core.android.testutil;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.HashMap;
import java.util.Map;

/**
 * Test helper for services that are both started and bound, as the search services are: one
 * instance per class takes the bindService connections and, from deliver(), the intents the app
 * passed to startService.
 */
public final class StartedServices {

    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;

    @SafeVarargs
    public StartedServices(Class<? extends Service>... serviceClasses) {
        Application application = RuntimeEnvironment.getApplication();
        for (Class<? extends Service> serviceClass : serviceClasses) {
            Intent intent = new Intent(application, serviceClass);
            ServiceController<? extends Service> controller = Robolectric.buildService(serviceClass, intent).create();
            services.put(serviceClass.getName(), controller);
            IBinder binder;
            try {
                binder = controller.get().onBind(intent);
            } catch (Error startOnly) {
                // a service that can only be started
                continue;
            }
            shadowOf(application).setComponentNameAndServiceForBindServiceForIntent(intent,
                    new ComponentName(application, serviceClass), binder);
        }
    }

    /**
     * Hands every intent started so far to its service; returns how many there were. Robolectric
     * also lists the bare intents that connections bind with; those carry nothing to start with and
     * are skipped.
     */
    public int deliver() {
        Application application = RuntimeEnvironment.getApplication();
        int delivered = 0;
        Intent intent;
        while ((intent = shadowOf(application).getNextStartedService()) != null) {
            ServiceController<? extends Service> controller = services.get(intent.getComponent().getClassName());
            if (controller != null && (intent.getAction() != null || intent.getExtras() != null)) {
                controller.withIntent(intent).startCommand(0, ++startId);
                delivered++;
            }
        }
        return delivered;
    }

    @SuppressWarnings("unchecked")
    public <S extends Service> S get(Class<S> serviceClass) {
        return (S) services.get(serviceClass.getName()).get();
    }
}
