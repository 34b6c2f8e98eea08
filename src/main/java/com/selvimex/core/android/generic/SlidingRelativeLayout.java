/*
 * RelativeLayout that can be slid vertically by a fraction of its own height. A fraction set
 * before layout is stored and applied once the height is known, through a single pre-draw
 * listener.
 */
package com.selvimex.core.android.generic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

public class SlidingRelativeLayout extends RelativeLayout {

	/*
	 * Vertical translation as a fraction of the view's height.
	 * If the view has no height yet, it is applied before the next draw.
	 */
	float yFraction = 0;
	ViewTreeObserver.OnPreDrawListener preDrawListener = null;

	public SlidingRelativeLayout(Context context) {
		super(context);
	}

	public SlidingRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SlidingRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setYFraction(float fraction) {
		this.yFraction = fraction;

		if (getHeight() == 0) {
			// Only one listener is registered, so repeated calls before layout just update
			// yFraction and the latest value wins.
			if (preDrawListener == null) {
				preDrawListener = new ViewTreeObserver.OnPreDrawListener() {
					@Override
					public boolean onPreDraw() {
						getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
						setYFraction(yFraction);
						preDrawListener = null;
						return true;
					}
				};
				getViewTreeObserver().addOnPreDrawListener(preDrawListener);
			}
			return;
		}

		// Example: a height of 400 and a fraction of 0.5 give a translation of 200 pixels.
		setTranslationY(getHeight() * fraction);
	}

	public float getYFraction() {
		return this.yFraction;
	}

}
