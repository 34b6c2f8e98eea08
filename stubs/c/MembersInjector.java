// Stand-in for dagger.MembersInjector under a second renamed name: implementers write
// injectMembers(T); a(T) hands on to it, so it also serves where c.b_2 is asked for.
package c;

public interface MembersInjector<T> extends b_2<T> {
  @Override
  void injectMembers(T instance);

  @Override
  default void a(T instance) {
    injectMembers(instance);
  }
}
