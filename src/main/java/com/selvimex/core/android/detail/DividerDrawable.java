/*
 * Draws a full-width top bar and a main panel beneath it. Sizes and colours are read from the app
 * resources once, in the constructor. onBoundsChange keeps a copy of the bounds for draw: the top
 * bar runs from bounds.top down by its height, and the main panel fills the rest down to
 * bounds.bottom.
 */
package com.selvimex.core.android.detail;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.app.resources.R;
import com.selvimex.core.android.CoreApplication;

/**
 * When drawn, it paints a top bar and below it a main panel, each in its own
 * colour, across the full width.
 *
 */
public class DividerDrawable extends Drawable {

	private Paint paint = new Paint();
	private int alpha;
	private ColorFilter colorFilter;
	private Rect bounds;

	private int topBarHeight;
	private int mainPanelHeight;
	private int totalHeight;
	private int topBarColor;
	private int mainPanelColor;

	public DividerDrawable() {
		super();
		paint.setAntiAlias(true);
		final Resources resources = CoreApplication.getAppContext().getResources();
		loadDimensions(resources);
		loadColors(resources);
		alpha = 0xFF;
	}

	private void loadDimensions(Resources resources) {
		topBarHeight = resources
				.getDimensionPixelSize(R.dimen.infopage_divider_top_bar_height);
		mainPanelHeight = resources
				.getDimensionPixelSize(R.dimen.infopage_divider_main_panel_height);
		totalHeight = topBarHeight + mainPanelHeight;
	}

	private void loadColors(Resources resources) {
		topBarColor = resources
				.getColor(R.color.infopage_divider_top_bar_color);
		mainPanelColor = resources
				.getColor(R.color.infopage_divider_main_panel_color);
	}

	@Override
	public int getIntrinsicHeight() {
		// The sum of the two heights, e.g. 2 px + 6 px = 8 px. If the bounds are taller, the extra
		// space goes to the main panel.
		return totalHeight;
	}

	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		// A copy is kept, so later changes to the caller's Rect do not affect it. draw needs this
		// to have run at least once, because bounds is null until then.
		this.bounds = new Rect(bounds);
	}

	@Override
	public void draw(Canvas canvas) {
		paint.setColor(topBarColor);
		canvas.drawRect(0, bounds.top, bounds.width(), bounds.top
				+ topBarHeight, paint);

		paint.setColor(mainPanelColor);
		canvas.drawRect(0, bounds.top + topBarHeight, bounds.width(),
				bounds.bottom, paint);
	}

	@Override
	public void setAlpha(int alphaValue) {
		alpha = alphaValue;
		paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		colorFilter = cf;
		paint.setColorFilter(colorFilter);
	}

	@Override
	public int getOpacity() {
		// Reported as translucent whatever the alpha or colours are.
		return PixelFormat.TRANSLUCENT;
	}

}
