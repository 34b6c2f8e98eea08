/*
 * Draws circular arcs on an Android Canvas by approximating them with cubic Bezier curves. drawArc
 * passes degree angles to the float arcPath overload, which converts them to radians; the double
 * arcPath splits the sweep into pieces no wider than a full turn divided by numSegments;
 * addBezierSegment appends one curve per piece, with end points from pointOnCircle.
 */
package com.selvimex.core.android.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

public final class ArcRenderer
{
    private static final double TWO_PI = Math.toRadians(360);

    /**
     * Angles here are in degrees; eight segments means each curve spans at most 45 degrees, with
     * breaks not aligned to fixed angles.
     */
    public static void drawArc(
            final Canvas canvas,
            final PointF centre,
            final float radius,
            final float startAngle,
            final float angleDelta,
            final Paint paint)
    {
        drawArc(canvas, centre, radius, startAngle, angleDelta, paint, 8, false);
    }

    public static void drawArc(
            final Canvas canvas,
            final PointF centre,
            final float radius,
            final float startAngle,
            final float angleDelta,
            final Paint paint,
            final int numSegments,
            final boolean alignAngleToSegments)
    {
        // An empty sweep would give an empty path and draw nothing, so the start point is drawn as
        // a dot instead.
        if (angleDelta == 0)
        {
            final PointF p = pointOnCircleDegrees(centre, radius, startAngle);
            canvas.drawPoint(p.x, p.y, paint);
            return;
        }
        final Path arcPath = arcPath(centre, radius, startAngle, angleDelta, numSegments, alignAngleToSegments, null);
        canvas.drawPath(arcPath, paint);
    }

    /**
     * Maps any radian angle into [0, 2π): for example -π/2 % 2π stays -π/2, and adding 2π gives
     * 3π/2.
     */
    public static double normalizeAngle(final double angle)
    {
        double angleReduced = (angle % TWO_PI);
        if (angleReduced < 0.0)
        {
            angleReduced += TWO_PI;
        }
        // Adding 2π to a tiny negative remainder can round to exactly 2π, which is folded back to
        // 0 to keep the upper bound open.
        if (angleReduced == TWO_PI)
        {
            return 0;
        }
        return angleReduced;
    }

    /**
     * Radians are measured from the positive x axis; since Canvas y grows downward, growing angles
     * turn clockwise on screen.
     */
    public static PointF pointOnCircle(final PointF centre,
                                       final float radius,
                                       final double radians)
    {
        return new PointF(
                (float) (centre.x + radius * Math.cos(radians)),
                (float) (centre.y + radius * Math.sin(radians)));
    }

    public static PointF pointOnCircleDegrees(final PointF centre,
                                              final float radius,
                                              final float degrees)
    {
        return pointOnCircle(centre, radius, Math.toRadians(degrees));
    }

    /**
     * Appends one cubic curve from `from` to `to`, both at the same radius r about centre. With θ
     * the signed angle between them, q2 = r²(1+cos θ), k2 = 2r²cos(θ/2) and the cross product is
     * r² sin θ, so k1 = 4/3·tan(θ/4). The control points lie along the tangents at k1 times the
     * radius: about 0.5523 for a quarter circle.
     */
    public static void addBezierSegment(final Path path,
                                        final PointF centre,
                                        final PointF from,
                                        final PointF to,
                                        final boolean startWithMoveTo)
    {
        if (startWithMoveTo)
        {
            path.moveTo(from.x, from.y);
        }
        // Equal points would make the cross product zero, so nothing is appended beyond the
        // optional moveTo.
        if (from.equals(to))
        {
            return;
        }
        double ax = from.x - centre.x;
        double ay = from.y - centre.y;
        double bx = to.x - centre.x;
        double by = to.y - centre.y;
        double q1 = ax * ax + ay * ay;
        double q2 = q1 + ax * bx + ay * by;
        double k2 = Math.sqrt(2 * q1 * q2);
        double k1 = (k2 - q2) * (4.0 / 3.0) / (ax * by - ay * bx);
        final float dx1 = (float) (centre.x + ax - k1 * ay);
        final float dy1 = (float) (centre.y + ay + k1 * ax);
        final float dx2 = (float) (centre.x + bx + k1 * by);
        final float dy2 = (float) (centre.y + by - k1 * bx);
        path.cubicTo(dx1, dy1, dx2, dy2, to.x, to.y);
    }

    public static Path arcPath(final PointF centre,
                               final float radius,
                               final double startAngle,
                               final double angleDelta,
                               final int numSegments,
                               final boolean alignAngleToSegments,
                               final Path path)
    {
        // A passed-in path is appended to, so a caller can build several arcs into one Path.
        final Path circlePath = path != null ? path : new Path();

        if (angleDelta == 0)
        {
            return circlePath;
        }

        // A sweep that fits one piece, or a numSegments below 1, gets a single curve: with eight
        // segments the step is 45 degrees, so a 30-degree sweep is one curve.
        if (numSegments < 1 || Math.abs(angleDelta) <= TWO_PI / numSegments)
        {
            final PointF from = pointOnCircle(centre, radius, startAngle);
            final PointF to = pointOnCircle(centre, radius, startAngle + angleDelta);
            addBezierSegment(circlePath, centre, from, to, true);
            return circlePath;
        }

        final double angleDeltaStep = TWO_PI / numSegments;

        // The start is normalized into [0, 2π), so the aligned branch's multiples of the step
        // match absolute angles.
        double currentAngle = normalizeAngle(startAngle);
        PointF current = pointOnCircle(centre, radius, currentAngle);
        circlePath.moveTo(current.x, current.y);

        // Breaks fall on absolute multiples of the step. Example with step 45, start 10 and sweep
        // 100: the first target is ceil(10/45)·45 = 45; from 45 the target equals the angle, so
        // the next is 90; 135 passes the final 110, giving 10→45→90→110.
        if (alignAngleToSegments)
        {
            final boolean countUp = angleDelta > 0;

            final double finalAngle = currentAngle + angleDelta;
            boolean drawLast;
            do
            {
                final double targetAngle = countUp
                        ? Math.ceil(currentAngle / angleDeltaStep) * angleDeltaStep
                        : Math.floor(currentAngle / angleDeltaStep) * angleDeltaStep;
                final double nextAngle = currentAngle == targetAngle
                        ? targetAngle + (countUp ? angleDeltaStep : -angleDeltaStep)
                        : targetAngle;

                drawLast = countUp ? finalAngle <= nextAngle : finalAngle >= nextAngle;
                final PointF nextPoint = pointOnCircle(centre, radius, drawLast ? finalAngle : nextAngle);
                addBezierSegment(circlePath, centre, current, nextPoint, false);
                currentAngle = nextAngle;
                current = nextPoint;
            }
            while (!drawLast);
        }
        else
        {
            // Equal pieces instead: a 100-degree sweep with a 45-degree step gives ceil(2.22) = 3
            // pieces of about 33.3 degrees.
            final int numPoints = (int) Math.ceil(Math.abs(angleDelta) / angleDeltaStep);
            final int numSteps = Math.abs(numPoints);
            // A negative sweep gives a negative step, so the loop walks the angle backward.
            final double adjustedAngleDelta = angleDelta / numSteps;
            for (int i = 0; i < numSteps; i++)
            {
                currentAngle += adjustedAngleDelta;
                final PointF nextPoint = pointOnCircle(centre, radius, currentAngle);
                addBezierSegment(circlePath, centre, current, nextPoint, false);
                current = nextPoint;
            }
        }
        return circlePath;
    }

    public static Path arcPath(final PointF centre,
                               final float radius,
                               final float startAngle,
                               final float angleDelta,
                               final int numSegments,
                               final boolean alignAngleToSegments,
                               final Path path)
    {
        return arcPath(centre, radius, Math.toRadians(startAngle), Math.toRadians(angleDelta), numSegments, alignAngleToSegments, path);
    }
}
