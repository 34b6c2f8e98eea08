// Stand-in for the HockeyApp SDK's update listener (its update service is gone): a() is the
// listener's yes/no answer to the update manager, false unless a subclass says otherwise.
package net.hockeyapp.android;

public abstract class c_2 {
  public boolean a() {
    return false;
  }
}
