/*
 * Draws a scale bar centred in the view: a horizontal line with a tick at each end, plus a
 * distance label. initPaints sets up the paints, a 3 px padding, and a bar of scaleWidth with an
 * empty label. updateScale turns a map resolution into a rounded distance, resizes the bar to
 * match, formats the label from string resources, and requests layout and redraw. onMeasure then
 * sizes the view to fit the bar and label, and onDraw places both using the measured size.
 */
package com.selvimex.core.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.app.resources.ResStyleable;
import com.app.resources.ResourceIds;

/**
 * View that draws a scale bar with a label showing the distance the bar
 * represents on the map.
 */
public class ScaleView extends View {

    private Paint linePaint;
    private Paint textPaint;
    private float scaleWidth;
    private float strokeWidth;
    private float scaleHeight;
    private float textSize;
    private int barWidth;
    private String label;
    private int textAscent;
    private float textWidth;

    public ScaleView(Context context, AttributeSet attrs, int defStyle) {

        super(context, attrs, defStyle);

        // defStyle only reaches the superclass; these four sizes come from the layout's attributes
        // or the fallbacks below.
        TypedArray a = context.obtainStyledAttributes(attrs, ResStyleable.ScaleView);

        scaleWidth = a.getDimension(ResStyleable.ScaleView_scale_width, 300.0f);
        strokeWidth = a.getDimension(ResStyleable.ScaleView_stroke_width, 2.0f);
        scaleHeight = a.getDimension(ResStyleable.ScaleView_scale_height, 5.0f);
        textSize = a.getDimension(ResStyleable.ScaleView_scale_text_size, 11.0f);
        a.recycle();

        initPaints();
    }

    public ScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Without attributes the sizes take the same 300, 2, 5 and 11 pixel defaults.
     */
    public ScaleView(Context context) {
        super(context);
        scaleWidth = 300.0f;
        strokeWidth = 2.0f;
        scaleHeight = 5.0f;
        textSize = 11.0f;
        initPaints();
    }

    /**
     * meters is the span of scaleWidth pixels scaled by the cosine of the latitude. It is rounded
     * to 10 m, above 2000 m to whole kilometers, and above 20000 m to 10 km. The bar is then
     * stretched or shrunk by the rounding so it still matches the label. Example: 14720 m rounds
     * to 15000, delta 280; at about 49 m per pixel on the ground the bar grows about 6 px to 305
     * and length is 15.
     */
    public void updateScale(double metersPerPixel, double latitude, boolean nautical) {
        // The result is truncated to int. Example: 0.5 m per pixel at latitude 60 gives 0.5 × 0.5
        // × 300 = 75.
        int meters = (int) (metersPerPixel / latitudeFactor(latitude) * scaleWidth);
        // Rounds to the nearest multiple of 10, with halves going up: 14 gives 10, 15 gives 20.
        int rough = ((meters + 5) / 10) * 10;
        int delta = rough - meters;
        int scale = 1;
        boolean rounded = false;
        // The coarser rounding is picked from rough, not meters. Each rounded branch sets scale to
        // 1000, so length is in thousands. Example: 26000 gives rough 30000 and length 30.
        if (rough > 20000) {
            rough = ((meters + 5000) / 10000) * 10000;
            delta = rough - meters;
            scale = 1000;
            rounded = true;
        } else if (rough > 10000) {
            rough = ((meters + 500) / 1000) * 1000;
            delta = rough - meters;
            scale = 1000;
            rounded = true;
        } else if (rough > 2000) {
            rough = ((meters + 500) / 1000) * 1000;
            delta = rough - meters;
            scale = 1000;
            rounded = true;
        }

        // delta is divided by the ground meters per pixel, so the bar gains or loses as many
        // pixels as the rounding added or removed, truncated at the end.
        barWidth = (int) (scaleWidth + (delta / (metersPerPixel / latitudeFactor(latitude))));
        int length = rough / scale;

        if (nautical) {
            // A rounded length shows Math.round(length × 0.54), for example 30 gives 16; above 20
            // the ca_ string is used. An unrounded length above 1852 is divided in whole steps, so
            // 1900 gives 1.
            if (length > 20 && rounded) {
                label = String.format(getResources().getString(ResourceIds.ca_nautical_miles),Math.round(length * 0.54f));
            } else if (length > 1852) {
                label = String.format(getResources().getString(ResourceIds.nautical_miles),length / 1852);
            } else if (rounded) {
                label = String.format(getResources().getString(ResourceIds.nautical_miles),Math.round(length * 0.54f));
            } else {
                label = String.format(getResources().getString(ResourceIds.meters),length);
            }
        } else {
            if (length > 60 && rounded) {
                label = String.format(getResources().getString(ResourceIds.ca_kilometers),length);
            } else if (rounded) {
                label = String.format(getResources().getString(ResourceIds.kilometers),length);
            } else {
                label = String.format(getResources().getString(ResourceIds.meters),length);
            }
        }

        // The label is measured once per update, so measureWidth and onDraw reuse the value.
        textWidth = textPaint.measureText(label);

        requestLayout();
        invalidate();
    }

    /**
     * Returns 1 / cos(latitude), so dividing by it multiplies by the cosine: 1 at the equator and
     * 2 at latitude 60.
     */
    private static double latitudeFactor(double latitude) {
        double latitudeRadians = (Math.PI * latitude / 180.0);
        return 1 / Math.cos(latitudeRadians);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The label's x position adds left padding and centres the label on the bar. Its baseline
        // is the padding plus the ascent stored by measureHeight, so drawing depends on an earlier
        // measure pass.
        float left = getHorizontalOffset();
        float top = getVerticalOffset();
        float right = left + barWidth;
        float bottom = top + scaleHeight;

        canvas.drawLine(left, bottom, right, bottom, linePaint);
        canvas.drawLine(left, top, left, bottom, linePaint);
        canvas.drawLine(right, top, right, bottom, linePaint);
        canvas.drawText(label, left + (getPaddingLeft() + barWidth / 2 - textWidth / 2), getPaddingTop() - textAscent + top, textPaint);
    }

    private float getVerticalOffset() {
        return getMeasuredHeight() * 0.5f - scaleHeight * 0.5f;
    }

    private float getHorizontalOffset() {
        // Example: a measured width of 320 and a bar of 305 put the left end at 7.5.
        return getMeasuredWidth() * 0.5f - barWidth * 0.5f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
    }

    private int measureWidth(int widthMeasureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(widthMeasureSpec);
        int specSize = MeasureSpec.getSize(widthMeasureSpec);

        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // The wrapped width is the wider of bar and label, without padding. updateScale requests
            // a new layout, so a changed width is measured again.
            int max = (int) Math.max(barWidth, textWidth);
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(max, specSize);
            } else {
                result = max;
            }
        }

        return result;
    }

    private int measureHeight(int heightMeasureSpec) {
        int result = 0;
        int specMode = MeasureSpec.getMode(heightMeasureSpec);
        int specSize = MeasureSpec.getSize(heightMeasureSpec);
        // Stored for onDraw. ascent is negative, so -textAscent is the text height above the
        // baseline.
        textAscent = (int) textPaint.ascent();
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else {
            // Example: ascent -10, descent 3, bar height 5 and padding 3 + 3 give 13 + 5 + 6 = 24.
            int max = (int) (-textAscent + textPaint.descent()) + (int) scaleHeight + getPaddingTop() + getPaddingBottom();
            if (specMode == MeasureSpec.AT_MOST) {
                result = Math.min(max, specSize);
            } else {
                result = max;
            }
        }
        return result;
    }

    private void initPaints() {
        linePaint = new Paint();
        linePaint.setColor(0xffffffff);
        linePaint.setStrokeWidth(strokeWidth);
        linePaint.setAntiAlias(true);
        linePaint.setDither(true);

        textPaint = new Paint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setColor(0xffffffff);

        // This runs after the superclass constructor, so it replaces any padding given in the
        // layout.
        setPadding(3, 3, 3, 3);

        barWidth = (int) scaleWidth;
        label = "";
    }
}
