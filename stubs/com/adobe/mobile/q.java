// Stand-in for the Adobe Mobile analytics SDK's Config (an analytics service, which cannot run
// here): records the context, debug logging and lifecycle calls it is given, and sends nothing.
package com.adobe.mobile;

import android.app.Activity;
import android.content.Context;

public final class q {
  private static Context context;
  private static Boolean debugLogging;
  private static Activity lifecycleActivity;

  private q() {}

  /** Sets the application context. */
  public static synchronized void a(Context appContext) {
    context = appContext;
  }

  /** Sets debug logging. */
  public static synchronized void a(Boolean debug) {
    debugLogging = debug;
  }

  /** Starts lifecycle collection for an activity. */
  public static synchronized void a(Activity activity) {
    lifecycleActivity = activity;
  }

  /** Pauses lifecycle collection. */
  public static synchronized void a() {
    lifecycleActivity = null;
  }

  public static synchronized Context getContext() {
    return context;
  }

  public static synchronized Boolean getDebugLogging() {
    return debugLogging;
  }

  public static synchronized Activity getLifecycleActivity() {
    return lifecycleActivity;
  }
}
