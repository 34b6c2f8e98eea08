// Stand-in for dagger.internal.MembersInjectors.noOp() under its renamed name: hands on to dagger's
// no-op injector, typed so it serves every injector name the code uses.
package c.a;

import c.MembersInjector;
import dagger.internal.MembersInjectors;

public final class c_2 {
  private c_2() {}

  public static <T> MembersInjector<T> a() {
    dagger.MembersInjector<T> noOp = MembersInjectors.noOp();
    return noOp::injectMembers;
  }
}
