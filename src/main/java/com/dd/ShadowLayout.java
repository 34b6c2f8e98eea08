/*
 * Draws a rounded, filled rectangle with a drop shadow as the background of a FrameLayout, so its
 * children sit inside a shadowed card. Construction reads the corner radius, shadow radius,
 * offsets and colors from XML attributes. It then pads every side by the shadow radius plus the
 * absolute offset, which keeps children clear of the shadow. Each time the view gets a nonzero
 * size, a fresh bitmap of exactly that size is painted and installed as the background drawable.
 */
package com.dd;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.dd.res.DefaultColorIds;
import com.dd.res.DefaultDimenIds;
import com.dd.res.ShadowLayoutStyleable;

public class ShadowLayout extends FrameLayout {
	/**
	 * Shadow blur radius in pixels. It also sets how far the drawn rectangle is inset, and it is
	 * part of the padding.
	 */
	private float shadowRadius;
	private float cornerRadius;
	private float dx, dy;
	private int shadowColor;
	private int fillColor;
	
	public ShadowLayout(Context context) {
		super(context);
		init(context, null);
	}

	public ShadowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs);
	}

	public ShadowLayout(Context context, AttributeSet attrs, int defStyle){
		super(context, attrs, defStyle);
		init(context, attrs);
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Bitmap.createBitmap rejects a zero width or height, so a collapsed view keeps its
		// previous background.
		if(w > 0 && h > 0)
			updateBackground(w, h);
	}
	
	private void init(Context context, AttributeSet attrs){
		readAttributes(context, attrs);
		// Example: shadowRadius 10 and dx -3 give xPad 13. Padding is set once here and is not
		// recomputed if the values change later.
		int xPad = (int) (shadowRadius + Math.abs(dx) );
		int yPad = (int) (shadowRadius + Math.abs(dy) );
		setPadding(xPad, yPad, xPad, yPad);
	}
	
	private void updateBackground(int w, int h){
		Bitmap bitmap = createShadowBitmap(w, h, cornerRadius, shadowRadius, dx, dy, shadowColor, fillColor);
	      
      	// A new ARGB_8888 bitmap is allocated on every resize, at four bytes per pixel, so a 200
      	// by 100 view costs 80,000 bytes.
      	BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmap);
 
 		//noinspection deprecation
 		if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN)
 			setBackgroundDrawable(drawable);
 		else
 			setBackground(drawable);
	}
	
	private void readAttributes(Context context, AttributeSet attrs){
		TypedArray a = obtainAttributes(context, attrs, ShadowLayoutStyleable.ShadowLayout);
		if(a==null)
			return;
		try{
			cornerRadius = a.getDimension(ShadowLayoutStyleable.ShadowLayout_sl_cornerRadius, getResources().getDimension(DefaultDimenIds.default_corner_radius));
			shadowRadius = a.getDimension(ShadowLayoutStyleable.ShadowLayout_sl_shadowRadius, getResources().getDimension(DefaultDimenIds.default_shadow_radius));
			dx = a.getDimension(ShadowLayoutStyleable.ShadowLayout_sl_dx, 0);
			dy = a.getDimension(ShadowLayoutStyleable.ShadowLayout_sl_dy, 0);
			shadowColor = a.getColor(ShadowLayoutStyleable.ShadowLayout_sl_shadowColor, getResources().getColor(DefaultColorIds.default_shadow_color));
			fillColor = a.getColor(ShadowLayoutStyleable.ShadowLayout_sl_fillColor, getResources().getColor(DefaultColorIds.default_fill_color));
		} finally {
			// The TypedArray is recycled even if a read throws, and it must not be used
			// afterwards.
			a.recycle();
		}
	}
	
	private TypedArray obtainAttributes(Context context, AttributeSet attrs, int[] name){
		// Both default-style arguments are 0, so only the AttributeSet and the theme supply
		// values; the defStyle given to the three-argument constructor is not part of this lookup.
		return context.obtainStyledAttributes(attrs, name, 0, 0);
	}
	
	private Bitmap createShadowBitmap(int w, int h, float cornerRadius, float shadowRadius, float dx, float dy, int shadowColor, int fillColor){
		Bitmap output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
       	Canvas canvas = new Canvas(output);
       	
       	// Example: w 200, h 100, shadowRadius 10, dy 4 and dx 0 give a rect with left 10, top 14,
       	// right 190 and bottom 86.
       	RectF shadowRect = new RectF(
       				shadowRadius,
       				shadowRadius,
       				w - shadowRadius,
       				h - shadowRadius);
       	
       	// shrink the rect on both sides so the offset shadow stays inside the bitmap
       	if(dy>0) {
       		shadowRect.top += dy;
       		shadowRect.bottom -= dy;
       	} else if(dy<0) {
       		shadowRect.top += Math.abs(dy);
       		shadowRect.bottom -= Math.abs(dy);
       	}
      
       	if(dx>0) {
       		shadowRect.left += dx;
       		shadowRect.right -= dx;
       	} else if(dx<0) {
       		shadowRect.left += Math.abs(dx);
       		shadowRect.right -= Math.abs(dx);
       	}
       	
       	Paint shadowPaint = new Paint();
       	shadowPaint.setAntiAlias(true);
       	shadowPaint.setColor(fillColor);
       	shadowPaint.setStyle(Paint.Style.FILL);
       	
       	// In layout editor previews the shadow layer is skipped and only the filled shape is
       	// drawn.
       	if(!isInEditMode())
       		shadowPaint.setShadowLayer(shadowRadius, dx, dy, shadowColor);
       	
       	canvas.drawRoundRect(shadowRect, cornerRadius, cornerRadius, shadowPaint );
       
       	return output;
	}
	
}
