// Stand-in for a renamed spring indicator library: one end of the spring, a(x), b(y), c(radius).
package github.chenupt.springindicator;

public class Point {
  float x;
  float y;
  float radius;

  public void a(float x) {
    this.x = x;
  }

  public void b(float y) {
    this.y = y;
  }

  public void c(float radius) {
    this.radius = radius;
  }
}
