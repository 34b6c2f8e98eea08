// Stand-in for a HockeyApp SDK manager registered with an activity and the app identifier (its
// service is gone): records the app identifiers it is given, and shows nothing.
package net.hockeyapp.android;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class j {
  private static final List<String> appIdentifiers = new ArrayList<>();

  private j() {}

  public static synchronized void a(Activity activity, String appIdentifier) {
    appIdentifiers.add(appIdentifier);
  }

  public static synchronized List<String> getAppIdentifiers() {
    return new ArrayList<>(appIdentifiers);
  }
}
