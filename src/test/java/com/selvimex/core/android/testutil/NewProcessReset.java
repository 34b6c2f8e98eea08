package com.selvimex.core.android.testutil;

import de.greenrobot.event.EventBus;

import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;

/**
 * Each test is a new start of the app, but the JVM keeps its statics. Robolectric drops the main
 * looper's messages after a test, so the event bus's main-thread poster, still waiting for its
 * message, would never deliver again. This starts it afresh, as a new process would.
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
