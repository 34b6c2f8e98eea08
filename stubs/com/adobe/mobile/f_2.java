// Stand-in for the Adobe Mobile analytics SDK's Analytics (an analytics service, which cannot run
// here): records each tracked state and action with its data, and sends nothing.
package com.adobe.mobile;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class f_2 {
  /** The version this stand-in reports for the SDK. */
  public static final String VERSION = "stand-in";

  /** One tracked call: kind is "state" or "action". */
  public static final class Hit {
    public final String kind;
    public final String name;
    public final Map<String, Object> data;

    Hit(String kind, String name, Map<String, Object> data) {
      this.kind = kind;
      this.name = name;
      this.data = data == null ? null : new HashMap<>(data);
    }
  }

  private static final List<Hit> hits = new ArrayList<>();

  private f_2() {}

  /** Tracks a state (screen). */
  public static synchronized void a(String state, Map<String, Object> data) {
    hits.add(new Hit("state", state, data));
  }

  /** Tracks an action. */
  public static synchronized void b(String action, Map<String, Object> data) {
    hits.add(new Hit("action", action, data));
  }

  /** The SDK version. */
  public static String a() {
    return VERSION;
  }

  public static synchronized List<Hit> getHits() {
    return new ArrayList<>(hits);
  }
}
