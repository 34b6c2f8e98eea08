// Stand-in for the renamed Stream of a small stream library: hands its work to com.annimon.stream.Stream.
// a(items) = of, a(Predicate) = filter, a(Function) = map, a(Collector) = collect, a() = findFirst.
package com.a.a;

import com.annimon.stream.Collector;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;

public final class e_2<T> {
  private final Stream<T> stream;

  private e_2(Stream<T> stream) {
    this.stream = stream;
  }

  public static <T> e_2<T> a(Iterable<? extends T> items) {
    return new e_2<>(Stream.of(items));
  }

  @SafeVarargs
  public static <T> e_2<T> a(T... items) {
    return new e_2<>(Stream.of(items));
  }

  public e_2<T> a(Predicate<? super T> predicate) {
    return new e_2<>(stream.filter(predicate));
  }

  public <R> e_2<R> a(Function<? super T, ? extends R> mapper) {
    return new e_2<>(stream.<R>map(mapper));
  }

  public <R, A> R a(Collector<? super T, A, R> collector) {
    return stream.collect(collector);
  }

  public Optional<T> a() {
    return new Optional<>(stream.findFirst());
  }
}
