// Stand-in for dagger.MembersInjector under its renamed name: a(T) = injectMembers(T); it is a real
// dagger.MembersInjector, so either name can be handed to the other's callers.
package c;

public interface b_2<T> extends dagger.MembersInjector<T> {
  void a(T instance);

  @Override
  default void injectMembers(T instance) {
    a(instance);
  }
}
