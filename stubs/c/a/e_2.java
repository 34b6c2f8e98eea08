// Stand-in for dagger.internal.DoubleCheck.provider under its renamed name: hands on to dagger's
// DoubleCheck, so the factory runs once and its value is kept.
package c.a;

import dagger.internal.DoubleCheck;

public final class e_2 {
  private e_2() {}

  public static <T> d.a.a_2<T> a(javax.inject.Provider<T> factory) {
    javax.inject.Provider<T> provider = DoubleCheck.provider(factory);
    return provider::get;
  }
}
