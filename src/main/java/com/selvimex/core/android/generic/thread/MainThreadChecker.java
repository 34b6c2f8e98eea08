/*
 * Throws a RuntimeException naming the method when called on the main thread, which it detects by
 * comparing the current thread's Looper with the main Looper.
 */
package com.selvimex.core.android.generic.thread;

import android.os.Looper;

public class MainThreadChecker {
  public static void assertNotMainThread(String method) {
    if (isMainThread()) {
      throw new RuntimeException(method + " is running on main thread");
    }
  }

  private static boolean isMainThread() {
    return Looper.getMainLooper() == Looper.myLooper();
  }
}
