// Stand-in for the renamed Optional of a small stream library (what e_2.a() = findFirst hands back):
// b(other) = orElse, handing on to com.annimon.stream.Optional.
package com.a.a;

public final class Optional<T> {
  private final com.annimon.stream.Optional<T> optional;

  Optional(com.annimon.stream.Optional<T> optional) {
    this.optional = optional;
  }

  public T b(T other) {
    return optional.orElse(other);
  }
}
