/*
 * A checkable compound button: an ImageView icon and a TextView label inside a LinearLayout,
 * configured from XML attributes. init reads the icon, text, size, color selector, style, padding
 * and icon location. It adds the two children in an order set by the location and puts the padding
 * as a margin on the label, between it and the icon. Both children duplicate the parent's drawable
 * state, and onCreateDrawableState adds state_checked while checked, so state selectors on the
 * icon and label follow setChecked. The public setters change icon, text, width and color
 * afterwards.
 */
package com.selvimex.core.android.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Spanned;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.resources.DimenIds;
import com.app.resources.ResourceAttrs;

public class CustomToggleButton extends LinearLayout implements Checkable {

    private boolean checked;
    private TextView label;
    private ImageView icon;
    private static final int[] checkedState = new int[]{android.R.attr.state_checked};

    public CustomToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);

    }

    private void init(Context context, AttributeSet attrs) {

        //Create icon and label
        icon = new ImageView(context);
        icon.setDuplicateParentStateEnabled(true);

        label = new TextView(context);
        label.setDuplicateParentStateEnabled(true);

        //Get attributes from XML
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{
                        android.R.attr.drawable, ResourceAttrs.textId,
                        ResourceAttrs.textSize, ResourceAttrs.drawablePadding,
                        ResourceAttrs.textColorSelector,
                        ResourceAttrs.drawableLocation, ResourceAttrs.textStyle
                }
        );
        // Attributes are read back by their position in the array passed above (0 drawable through
        // 6 textStyle), so reordering that array changes what each index reads. This local
        // resource id also shadows the icon field, which is why the ImageView is reached as
        // this.icon further down.
        int icon = typedArray.getResourceId(0, 0);
        // The gap between icon and label in pixels, 10 when the attribute is absent.
        int padding = typedArray.getDimensionPixelSize(3, 10);
        // A value of 0 puts the icon first (left or top); any other value puts the label first.
        int location = typedArray.getInt(5, 0);

        this.applyTextAttributes(context, typedArray);

        //Text style taken from typedArray
        int textStyle = typedArray.getInt(6, 0);
        // Only the value 1 makes the label bold; any other value keeps the default typeface.
        if (textStyle == 1) {
            label.setTypeface(null, Typeface.BOLD);
        }


        //Recycle typedArray
        typedArray.recycle();

        //Check if icon was specified on this view, if so set the given icon
        if (icon != 0) {
            this.setImageResource(icon);
        }

        //Use location to add icon place according
        if (location == 0) {
            addView(this.icon);
            addView(label);
        } else {
            addView(label);
            addView(this.icon);
        }

        //If orientation is set to horisontalm, align the text
        if (this.getOrientation() == LinearLayout.HORIZONTAL) {
            // Pushes the text toward the icon: left when the icon comes first, right when it comes
            // after the label.
            label.setGravity(location == 0 ? Gravity.LEFT : Gravity.RIGHT);
        }

        this.applyMargins(context, padding, location);

    }

    //Applies the correct padding to the label
    private void applyMargins(Context context, int padding, int location) {

        // The margin always lands on the label's side that faces the icon. For example, location 0
        // in a horizontal layout gives a left margin, because the icon sits to the label's left;
        // in a vertical layout it gives a top margin instead.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //LEFT || Top and not horizontal
        if (location == 0) {
            if (this.getOrientation() == LinearLayout.HORIZONTAL) {
                layoutParams.setMargins(padding, 0, 0, 0);
            } else {
                layoutParams.setMargins(0, padding, 0, 0);
            }
        } else {
            //Right || bottom and not horizontal
            if (this.getOrientation() == LinearLayout.HORIZONTAL) {
                layoutParams.setMargins(0, 0, padding, 0);
            } else {
                layoutParams.setMargins(0, 0, 0, padding);
            }
        }
        label.setLayoutParams(layoutParams);

    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // There is no change check, so every call refreshes the drawable state, even when the
        // value is unchanged.
        this.checked = checked;
        this.refreshDrawableState();
    }

    @Override
    public void toggle() {
        this.setChecked(!this.checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so state_checked can be merged into the returned array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isChecked()) {
            mergeDrawableStates(drawableState, checkedState);
        }
        return drawableState;
    }

    private void applyTextAttributes(Context context, TypedArray textAttrs) {
        // A missing textId yields -1, which setText(int) turns into a hidden label.
        int textId = textAttrs.getResourceId(1, -1);
        int textSize = textAttrs.getDimensionPixelSize(2,
                context.getResources().getDimensionPixelSize(DimenIds.medium_text_size));
        // The size is already in pixels, whether it comes from the attribute or from the
        // medium_text_size fallback, so it is applied as PX and not scaled again.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        this.setText(textId);

        int textColorResId = textAttrs.getResourceId(4, -1);
        // Without a selector, the label keeps TextView's default colors.
        if (textColorResId != -1) {
            ColorStateList textColors = context.getResources()
                    .getColorStateList(textColorResId);

            if (textColors != null) {
                label.setTextColor(textColors);
            }
        }
    }

    //Set icon resource
    public void setImageResource(int resourceId) {
        icon.setImageResource(resourceId);
        icon.setVisibility(View.VISIBLE);
    }

    //Set text resource
    public void setText(int resourceId) {
        // -1 is the no-text marker from applyTextAttributes. It hides the label and leaves any
        // earlier text in place.
        if (resourceId == -1) {
            label.setVisibility(View.GONE);
        } else {
            label.setText(resourceId);
            label.setVisibility(View.VISIBLE);
        }
    }

    public void setTextAndWidth(String text, int res) {
        this.setText(text);
        // res is a dimension resource id; its pixel size becomes a fixed width for the label.
        label.setWidth(this.getResources().getDimensionPixelSize(res));
    }

    //Set text from string, not resource
    public void setText(String text) {
        label.setText(text);
        label.setVisibility(View.VISIBLE);
    }

    public void setSpannedTextAndWidth(Spanned text, int res) {
        this.setText(text);
        label.setWidth(this.getResources().getDimensionPixelSize(res));
    }

    public void setText(Spanned text) {
        label.setText(text);
        label.setVisibility(View.VISIBLE);
    }

    public void setTextColor(int textColor) {
        // A single color replaces any color selector set from XML, so afterwards the label's color
        // no longer changes with the checked state.
        label.setTextColor(textColor);
    }

}
