// Stand-in for a renamed circular-reveal library: a(view, cx, cy, r0, r1) gives an animator that
// grows or shrinks the circle its parent layout (a d_2) clips the view to, by driving setRadius.
package hu.aut.utillib.circular.a;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

public final class a_2 {
  private a_2() {}

  public static Animator a(View view, int centerX, int centerY, float startRadius, float endRadius) {
    final d_2 layout = (d_2) view.getParent();
    layout.setTarget(view);
    layout.setCenter(centerX, centerY);
    ValueAnimator animator = ValueAnimator.ofFloat(startRadius, endRadius);
    animator.addUpdateListener(animation -> layout.setRadius((Float) animation.getAnimatedValue()));
    animator.addListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationStart(Animator animation) {
        layout.setAnimated(true);
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        layout.setAnimated(false);
      }
    });
    return animator;
  }
}
