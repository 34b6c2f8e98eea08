// Stand-in for the renamed Collectors of a small stream library: a() = toList, from com.annimon.stream.
package com.a.a;

import com.annimon.stream.Collector;
import com.annimon.stream.Collectors;
import java.util.List;

public final class b_2 {
  private b_2() {}

  public static <T> Collector<T, ?, List<T>> a() {
    return Collectors.toList();
  }
}
