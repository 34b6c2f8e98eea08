/*
 * A menu row with an icon, a title and a right-side frame that callers can fill with a switch, a
 * checkbox or an icon. Both constructors inflate the row layout into this view and look up the
 * three children. Only the attribute constructor reads iconSrc, titleText and titleColor and
 * applies them. The setters store a value and push it to the child view at once, and setEnabled
 * passes the state on to the children.
 */
package com.selvimex.core.android.launcher;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.resources.IdResources;
import com.app.resources.LayoutIds;
import com.app.resources.ResourceAttrs;

/**
 * SlidingMenuListItemView
 */
public class SlidingMenuListItemView extends RelativeLayout {
    private static final String TAG = SlidingMenuListItemView.class.getSimpleName();

    //Children
    private TextView title;
    private ImageView icon;
    private FrameLayout rightWidget;

    //Attrs
    private int iconResId;
    /**
     * Is -1 from the attribute constructor when no icon is given; the one-argument constructor
     * leaves it at 0.
     */
    private String titleText;
    private ColorStateList titleColor;

    private Context context;

    public SlidingMenuListItemView(Context context) {
        super(context);
        this.context = context;
        // With attachToRoot set to true, the inflated views become children of this layout, so
        // findViews can find them.
        LayoutInflater.from(context).inflate(LayoutIds.sliding_menu_list_item_layout, this, true);
        findViews();
    }

    public SlidingMenuListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        LayoutInflater.from(context).inflate(LayoutIds.sliding_menu_list_item_layout, this, true);

        readAttributes(attrs);

        // findViews must run before applyContent, which writes into the views it finds.
        findViews();
        applyContent();
    }

    private void readAttributes(AttributeSet attrs) {
        //Read attributes
        int[] attrsArray = new int[] {ResourceAttrs.iconSrc, ResourceAttrs.titleText, ResourceAttrs.titleColor};
        TypedArray a = context.obtainStyledAttributes(attrs, attrsArray);

        iconResId = a.getResourceId(0, -1);
        titleText = a.getString(1);
        titleColor = a.getColorStateList(2);
        a.recycle();
    }

    private void applyContent() {
        // -1 means there was no iconSrc attribute, so the layout's own image is kept.
        if (iconResId != -1) {
            icon.setImageResource(iconResId);
        }

        title.setText(titleText);
        if (titleColor != null) {
            title.setTextColor(titleColor);
        }
        // Long titles are cut after two lines, with an ellipsis at the end.
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setMaxLines(2);
    }

    private void findViews() {
        rightWidget = (FrameLayout) findViewById(IdResources.item_right_widget);
        icon = (ImageView) findViewById(IdResources.item_icon);
        title = (TextView) findViewById(IdResources.item_title);
    }

    public SwitchCompat addSwitch() {
        // Inflated with rightWidget as the parent only to obtain its layout params, then added
        // explicitly. The returned widget is for the caller to configure; addCheckBox and addIcon
        // follow the same pattern.
        SwitchCompat widget = (SwitchCompat) LayoutInflater
                .from(context)
                .inflate(LayoutIds.sliding_menu_item_switch_layout, rightWidget, false);

        rightWidget.addView(widget);
        return widget;
    }

    public CheckBox addCheckBox() {
        CheckBox widget = (CheckBox) LayoutInflater
                .from(context)
                .inflate(LayoutIds.sliding_menu_item_checkbox_layout, rightWidget, false);

        rightWidget.addView(widget);
        return widget;
    }

    public ImageView addIcon(int iconRes) {
        ImageView icon = (ImageView) LayoutInflater
                .from(context)
                .inflate(LayoutIds.sliding_menu_right_side_icon, rightWidget, false);

        icon.setImageResource(iconRes);
        rightWidget.addView(icon);
        return icon;
    }

    public int getIconSrcId() {
        return iconResId;
    }

    public void setIconSrcId(int iconResId) {
        this.iconResId = iconResId;
        icon.setImageResource(iconResId);
    }

    public String getTitleText() {
        return titleText;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
        title.setText(titleText);
    }

    public ColorStateList getTitleColorId() {
        return titleColor;
    }

    public void setTitleColorId(ColorStateList titleColor) {
        this.titleColor = titleColor;
        title.setTextColor(titleColor);
    }

    public View getRightWidgetContent() {
        // Returns the first widget added, or null when nothing has been added.
        return rightWidget.getChildAt(0);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // A ViewGroup does not pass its enabled state to its children, so the three children are
        // set here. Widgets placed inside rightWidget are not set by this call.
        icon.setEnabled(enabled);
        title.setEnabled(enabled);
        rightWidget.setEnabled(enabled);
    }
}
