// Stand-in for a renamed spring indicator library: the tab click listener; a(position) = true lets
// the click switch pages.
package github.chenupt.springindicator;

public interface f_2 {
  boolean a(int position);
}
