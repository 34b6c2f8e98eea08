// Stand-in for javax.inject.Provider under its renamed name: b() = get(); a real
// javax.inject.Provider, so it can be handed to dagger and to injectors that take one.
package d.a;

public interface a_2<T> extends Provider<T> {
  T b();

  @Override
  default T get() {
    return b();
  }
}
