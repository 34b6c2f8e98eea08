/*
 * Draws a TextView as a tooltip bubble: a small triangle at the top left, a filled rectangle body
 * below it, and an arc drawn by ArcRenderer with the stroke paint, all under the text.
 * Construction reads sizes and color from styled attributes, builds both paints and reserves top
 * and bottom padding. Each size change rebuilds the triangle and body rectangle from the new
 * height, and the first one also pushes the left padding past the arrow. onDraw relies on
 * onSizeChanged having already filled arrowPath, bodyRect and arrowCenter.
 */
package com.selvimex.core.android.widget.tooltip;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.app.resources.ResStyleable;
import com.selvimex.core.android.util.ArcRenderer;

public class ToolTipTextView extends TextView {

    /**
     * Black at alpha 100 of 255, used for the shadow layer on both paints.
     */
    public static final int SHADOW_COLOR = Color.argb(100, 0, 0, 0);

    private RectF bodyRect;

    private Path arrowPath;
    private Paint fillPaint;
    private Paint strokePaint;

    private Point arrowStart;
    private Point arrowTip;
    private Point arrowEnd;

    private int arrowHeight;
    private int arrowWidth;
    /**
     * Arrow offset, computed on size change and reused for padding and the body rect.
     */
    private float arrowShift;
    private PointF arrowCenter;
    private int arcWidth;
    private int backgroundColor;
    private int arrowOffset;
    private boolean sizeInitialized;

    public ToolTipTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0, 0);
    }

    public ToolTipTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(21)
    public ToolTipTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Attributes are read first because the paints and the vertical padding use the values it
     * stores.
     */
    private void init(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        readAttributes(context, attrs, defStyleAttr, defStyleRes);
        initPath();
        initFillPaint();
        initStrokePaint();
        setVerticalPadding();
    }

    private void initPath() {
        arrowPath = new Path();
    }

    private void initFillPaint() {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(backgroundColor);
        fillPaint.setStyle(Paint.Style.FILL);
        // The shadow is offset 4 px downward with a 4 px blur; the extra 4 px of bottom padding
        // and the h - 4 body bottom match this offset.
        fillPaint.setShadowLayer(4, 0, 4, SHADOW_COLOR);
    }

    private void initStrokePaint() {
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(backgroundColor);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(arcWidth);
        strokePaint.setShadowLayer(4, 0, 4, SHADOW_COLOR);
    }

    private void readAttributes(Context context, AttributeSet attrs,
        int defStyleAttr, int defStyleRes) {
        TypedArray a = context.obtainStyledAttributes(attrs, ResStyleable.ToolTipTextView,
            defStyleAttr, defStyleRes);
        try {
            // Defaults when an attribute is absent: 10 px arrow width and height, 8 px stroke
            // width, white background and no offset.
            arrowWidth = a.getDimensionPixelSize(ResStyleable.ToolTipTextView_arrow_width, 10);
            arrowHeight = a.getDimensionPixelSize(ResStyleable.ToolTipTextView_arrow_height, 10);
            arcWidth = a.getDimensionPixelSize(ResStyleable.ToolTipTextView_arc_width, 8);
            backgroundColor = a.getColor(ResStyleable.ToolTipTextView_background_color, Color.WHITE);
            arrowOffset = a.getDimensionPixelSize(ResStyleable.ToolTipTextView_arrow_offset, 0);
        } finally {
            a.recycle();
        }
    }

    /**
     * Shapes are drawn before super.onDraw so the text is painted on top of the bubble.
     */
    @Override protected void onDraw(Canvas canvas) {
        canvas.drawPath(arrowPath, fillPaint);
        canvas.drawRect(bodyRect, fillPaint);
        ArcRenderer.drawArc(canvas, arrowCenter, arrowShift, 90, 91, strokePaint);
        super.onDraw(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        initPoints();
        buildArrowPath();
        rotateArrowPath();
        computeArrowPosition(w, h);
        computeBodyRect(w, h);
        // setArrowPadding adds to the current left padding, so running it on every size change
        // would keep widening it; the flag limits it to the first size.
        if (!sizeInitialized) {
            setArrowPadding();
        }
        sizeInitialized = true;
    }

    private void rotateArrowPath() {
        Matrix mRotationMatrix = new Matrix();
        RectF bounds = new RectF();
        arrowPath.computeBounds(bounds, true);
        // Turns the triangle 3 degrees counterclockwise about the centre of its bounds; it must
        // follow buildArrowPath, which resets the path.
        mRotationMatrix.postRotate(-3, bounds.centerX(), bounds.centerY());
        arrowPath.transform(mRotationMatrix);
    }

    /**
     * With arrowWidth 10 and arrowHeight 10 the tip is (5, 0) and the base corners are (0, 10) and
     * (10, 10).
     */
    private void initPoints() {
        arrowTip = new Point(arrowWidth / 2, 0);
        arrowStart = new Point(0, arrowHeight);
        arrowEnd = new Point(arrowWidth, arrowHeight);
    }

    private void setArrowPadding() {
        int left = (int) (getPaddingLeft() + arrowShift + arrowWidth / 2);
        setPadding(left, getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    private void setVerticalPadding() {
        int top = (getPaddingTop() + arrowHeight + (arrowOffset * 2));
        int bottom = (getPaddingBottom() + 4);
        setPadding(getPaddingLeft(), top, getPaddingRight(), bottom);
    }

    private void computeArrowPosition(int w, int h) {
        // With h 100, arrowHeight 10, arrowWidth 10 and offset 0: x = (100 - 10 - 4) / 2 + 5 + 0 =
        // 48, so arrowShift is 43 and arrowCenter is (48, 10).
        int x = (h - arrowHeight - 4) / 2 + arrowTip.x + arrowOffset;
        int y = arrowHeight;

        arrowShift = x - arrowTip.x;
        arrowCenter = new PointF(x, y);
    }

    private void buildArrowPath() {
        arrowPath.reset();
        arrowPath.setFillType(Path.FillType.EVEN_ODD);
        arrowPath.moveTo(arrowStart.x, arrowStart.y);
        arrowPath.lineTo(arrowTip.x, arrowTip.y);
        arrowPath.lineTo(arrowEnd.x, arrowEnd.y);
        arrowPath.lineTo(arrowStart.x, arrowStart.y);
        arrowPath.close();
    }

    private void computeBodyRect(int width, int height) {
        // With those numbers the body spans left 48, top 10, right w, bottom 96; the left edge
        // equals the amount setArrowPadding adds, so with no starting left padding the text begins
        // at the body edge.
        bodyRect = new RectF(arrowShift + arrowWidth / 2, arrowHeight + (arrowOffset * 2), width, height - 4);
    }
}
