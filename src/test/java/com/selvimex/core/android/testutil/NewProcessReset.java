package com.selvimex.core.android.testutil;

import android.support.v4.content.LocalBroadcastManager;

import com.selvimex.core.android.launcher.history.HistoryDatabase;
import com.selvimex.core.android.searchapi.orm.CoreSearchDatabaseHelper;
import com.selvimex.core.android.searchapi.orm.CoreSearchQueryHelper;

import de.greenrobot.event.EventBus;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Each test is a new start of the app, but the JVM keeps its statics. The event bus and the local
 * broadcast manager would still hold the last test's subscribers and receivers (its screens are
 * never destroyed), the bus its sticky events too; as Robolectric drops the main looper's messages
 * after a test, the bus's main-thread poster, still waiting for its message, would never deliver
 * again; and the shared helpers of the search and history databases would still hold the last
 * test's database. This starts them afresh after each test, as a new process would.
 */
public class NewProcessReset implements ShadowProvider {

    @Override
    public void reset(ClassTracker classTracker) {
        EventBus bus = ReflectionHelpers.getStaticField(EventBus.class, "defaultInstance");
        if (bus != null) {
            // Nothing of the last test's app is registered or posted sticky in a new process.
            for (String field : new String[] {"subscriptionsByEventType", "typesBySubscriber", "stickyEvents"}) {
                Map<?, ?> map = ReflectionHelpers.getField(bus, field);
                synchronized (map) {
                    map.clear();
                }
            }
            Object poster = ReflectionHelpers.getField(bus, "mainThreadPoster");
            Object queue = ReflectionHelpers.getField(poster, "queue");
            synchronized (queue) {
                ReflectionHelpers.setField(queue, "head", null);
                ReflectionHelpers.setField(queue, "tail", null);
            }
            ReflectionHelpers.setField(poster, "handlerActive", false);
        }
        for (Class<?> helper : new Class<?>[] {CoreSearchDatabaseHelper.class, CoreSearchQueryHelper.class}) {
            ReflectionHelpers.setStaticField(helper, "mInstance", null);
            ReflectionHelpers.<AtomicInteger>getStaticField(helper, "usageCounter").set(0);
        }
        ReflectionHelpers.setStaticField(HistoryDatabase.class, "instance", null);
        ReflectionHelpers.setStaticField(LocalBroadcastManager.class, "mInstance", null);
    }

    @Override
    public String[] getProvidedPackageNames() {
        return new String[0];
    }

    @Override
    public Collection<Map.Entry<String, String>> getShadows() {
        return Collections.emptyList();
    }
}
