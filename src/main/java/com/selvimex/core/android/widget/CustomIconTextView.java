/*
 * A text view styled as a circular icon button. It inherits the fixed font from
 * CustomSeaNavigationFontTextView and always sets the circular_button_selector background. The
 * one- and two-argument constructors also force the detail_view_custom_button_font_color text
 * color, while the three-argument one keeps whatever color the style supplies.
 */
package com.selvimex.core.android.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.app.resources.ColorResources;
import com.app.resources.DrawableIds;

public class CustomIconTextView extends CustomSeaNavigationFontTextView {
    public CustomIconTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundResource(DrawableIds.circular_button_selector);
    }

    public CustomIconTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(getResources().getColor(ColorResources.detail_view_custom_button_font_color));
        setBackgroundResource(DrawableIds.circular_button_selector);
    }

    public CustomIconTextView(Context context) {
        super(context);
        setTextColor(getResources().getColor(ColorResources.detail_view_custom_button_font_color));
        setBackgroundResource(DrawableIds.circular_button_selector);
    }
}
