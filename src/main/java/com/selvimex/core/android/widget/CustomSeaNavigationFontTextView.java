/*
 * A TextView whose typeface is pinned to fonts/seanavigation.ttf, loaded through TypefaceCache.
 * Both setTypeface overloads ignore the Typeface passed in and substitute that font. The
 * two-argument form still passes the requested style on to TextView, so a bold or italic request
 * is kept.
 */
package com.selvimex.core.android.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.selvimex.core.android.util.TypefaceCache;

public class CustomSeaNavigationFontTextView extends TextView {
    public CustomSeaNavigationFontTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomSeaNavigationFontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomSeaNavigationFontTextView(Context context) {
        super(context);
    }


    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(TypefaceCache.loadTypeface(getContext(), "fonts/seanavigation.ttf"));
    }

    @Override
    public void setTypeface(Typeface tf, int style) {
        super.setTypeface(TypefaceCache.loadTypeface(getContext(), "fonts/seanavigation.ttf"), style);
    }
}
