package com.selvimex.core.android.testutil;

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
 * Each test is a new start of the app, but the JVM keeps its statics. Robolectric drops the main
 * looper's messages after a test, so the event bus's main-thread poster, still waiting for its
 * message, would never deliver again; and the search database's shared helpers and the search
 * history's would still hold the last test's database. This starts them afresh, as a new process
 * would.
 */
public class NewProcessReset implements ShadowProvider {

    @Override
    public void reset(ClassTracker classTracker) {
        EventBus bus = ReflectionHelpers.getStaticField(EventBus.class, "defaultInstance");
        if (bus != null) {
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
