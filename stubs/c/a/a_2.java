// Stand-in for dagger.internal.DoubleCheck.lazy under its renamed name: hands on to dagger's DoubleCheck.
package c.a;

import dagger.Lazy;
import dagger.internal.DoubleCheck;

public final class a_2 {
  private a_2() {}

  public static <T> Lazy<T> a(javax.inject.Provider<T> provider) {
    return DoubleCheck.lazy(provider);
  }
}
