// Stand-in for a renamed circular-reveal library: the layout that clips its target child to a circle.
package hu.aut.utillib.circular.a;

import android.view.View;

public interface d_2 {
  void setTarget(View target);

  void setCenter(int centerX, int centerY);

  void setAnimated(boolean animated);

  void setRadius(float radius);
}
