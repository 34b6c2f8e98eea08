// Stand-in for the OneSignal push SDK (a push service, which cannot run here): records the
// start-up, the tags and the subscription it is given, and sends nothing.
package com.onesignal;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

public final class y {
  private static Context context;
  private static boolean initialized;
  private static final Map<String, String> tags = new LinkedHashMap<>();
  private static Boolean subscribed;

  private y() {}

  /** Start of set-up; a() on the builder finishes it. */
  public static Builder a(Context context) {
    return new Builder(context);
  }

  /** Sends a tag. */
  public static synchronized void a(String key, String value) {
    tags.put(key, value);
  }

  /** Sets the subscription. */
  public static synchronized void b(boolean subscribe) {
    subscribed = subscribe;
  }

  public static synchronized boolean isInitialized() {
    return initialized;
  }

  public static synchronized Context getContext() {
    return context;
  }

  public static synchronized Map<String, String> getTags() {
    return new LinkedHashMap<>(tags);
  }

  public static synchronized Boolean getSubscribed() {
    return subscribed;
  }

  public static final class Builder {
    private final Context builderContext;

    Builder(Context context) {
      this.builderContext = context;
    }

    public void a() {
      synchronized (y.class) {
        context = builderContext;
        initialized = true;
      }
    }
  }
}
