package com.selvimex.core.android.search;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ListView;

import com.selvimex.core.android.emma.EmmaSessionService;
import com.selvimex.core.android.location.LocationService;
import com.selvimex.core.android.network.service.CommunicationManagerService;
import com.selvimex.core.android.testutil.BoundServices;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import backend.BackendServer;
import backend.StandInBackend;

/**
 * The stand-in back-end on a free loopback port, the settings document the app keeps pointed at
 * it, and the app's services, for the search tests; and the result list of the screen.
 */
final class SearchHarness {

    final Application app = RuntimeEnvironment.getApplication();
    final BackendServer server;
    private final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
    private int startId;

    /**
     * The bound services the search services use, and the given services, which are started
     * only (they refuse binding, as the search services do).
     */
    @SafeVarargs
    SearchHarness(Class<? extends Service>... startedServices) throws Exception {
        StandInBackend backend = new StandInBackend();
        backend.installFor(app);
        server = backend.server;
        for (Class<? extends Service> bound : new Class[] {CommunicationManagerService.class,
                EmmaSessionService.class, LocationService.class}) {
            Intent intent = new Intent(app, bound);
            ServiceController<? extends Service> controller = create(bound);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                    new ComponentName(app, bound), controller.get().onBind(intent));
        }
        for (Class<? extends Service> started : startedServices) {
            create(started);
        }
    }

    private ServiceController<? extends Service> create(Class<? extends Service> serviceClass) {
        ServiceController<? extends Service> controller = Robolectric.buildService(serviceClass).create();
        services.put(serviceClass.getName(), controller);
        return controller;
    }

    /** Hands every intent started so far to its service. */
    private void deliver() {
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            ServiceController<? extends Service> controller = services.get(intent.getComponent().getClassName());
            if (controller != null) {
                controller.withIntent(intent).startCommand(0, ++startId);
            }
        }
    }

    /** Records the broadcasts of one action. */
    List<Intent> record(String action) {
        final List<Intent> received = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(action));
        return received;
    }

    /** Hands started intents to their services and runs the main looper until the condition holds. */
    void runUntil(Callable<Boolean> condition) throws Exception {
        BoundServices.idleUntil(() -> {
            deliver();
            return condition.call();
        });
    }

    void stop() {
        server.stop();
    }

    /** The screen's result list, laid out so that its rows exist; null while no results are shown. */
    static ListView resultList(FragmentActivity activity) {
        Fragment results = activity.getSupportFragmentManager().findFragmentByTag(
                "com.selvimex.core.android.search.fragment.SearchResultsFragment.SLIDING_FRAGMENT");
        if (results == null || results.getView() == null) {
            return null;
        }
        ListView list = (ListView) results.getView().findViewById(android.R.id.list);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        return list;
    }
}
