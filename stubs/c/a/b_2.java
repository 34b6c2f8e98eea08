// Stand-in for dagger.internal.Factory under its renamed name: a provider whose b() builds the value.
package c.a;

public interface b_2<T> extends d.a.a_2<T>, dagger.internal.Factory<T> {
}
