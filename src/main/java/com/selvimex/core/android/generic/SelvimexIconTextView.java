/*
 * TextView whose every constructor applies the typeface from the fonts/selvimex.ttf asset, so the
 * font is used whether the view is built in code or inflated from XML.
 */
package com.selvimex.core.android.generic;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class SelvimexIconTextView extends TextView {
	public SelvimexIconTextView(Context context) {
		super(context);
		applyIconTypeface();
	}

	public SelvimexIconTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		applyIconTypeface();
	}

	public SelvimexIconTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyIconTypeface();
	}

	private void applyIconTypeface() {
		// A new Typeface is read from the assets for each instance.
		setTypeface(Typeface.createFromAsset(getContext().getAssets(), "fonts/selvimex.ttf"));
	}
}
