// Stand-in for a renamed spring indicator library: draws the head and foot circles and the neck
// that joins them, in the indicator colour; a() redraws from the points as they are now.
package github.chenupt.springindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

public class SpringView extends View {
  private final Point headPoint = new Point();
  private final Point footPoint = new Point();
  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private final Path path = new Path();

  public SpringView(Context context) {
    super(context);
    paint.setStyle(Paint.Style.FILL);
  }

  public Point getHeadPoint() {
    return headPoint;
  }

  public Point getFootPoint() {
    return footPoint;
  }

  public void setIndicatorColor(int color) {
    paint.setColor(color);
    invalidate();
  }

  public void a() {
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // The neck: each circle's top and bottom edge, joined by curves pulled in to the midpoint.
    float midX = (headPoint.x + footPoint.x) / 2;
    float midY = (headPoint.y + footPoint.y) / 2;
    path.reset();
    path.moveTo(headPoint.x, headPoint.y - headPoint.radius);
    path.quadTo(midX, midY, footPoint.x, footPoint.y - footPoint.radius);
    path.lineTo(footPoint.x, footPoint.y + footPoint.radius);
    path.quadTo(midX, midY, headPoint.x, headPoint.y + headPoint.radius);
    path.close();
    canvas.drawPath(path, paint);
    canvas.drawCircle(headPoint.x, headPoint.y, headPoint.radius, paint);
    canvas.drawCircle(footPoint.x, footPoint.y, footPoint.radius, paint);
  }
}
