// Stand-in for the HockeyApp SDK's update manager (its update service is gone): records each
// update-check registration, and checks nothing.
package net.hockeyapp.android;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public final class b_2 {
  /** One registration: the activity, the app identifier and the listener. */
  public static final class Registration {
    public final Activity activity;
    public final String appIdentifier;
    public final c_2 listener;

    Registration(Activity activity, String appIdentifier, c_2 listener) {
      this.activity = activity;
      this.appIdentifier = appIdentifier;
      this.listener = listener;
    }
  }

  private static final List<Registration> registrations = new ArrayList<>();

  private b_2() {}

  public static synchronized void a(Activity activity, String appIdentifier, c_2 listener) {
    registrations.add(new Registration(activity, appIdentifier, listener));
  }

  public static synchronized List<Registration> getRegistrations() {
    return new ArrayList<>(registrations);
  }
}
