/*
 * A tappable option cell that shows a large title above a one-line description and keeps an on/off
 * value in RoutePreferences under a given key. The four-argument constructor creates the store,
 * sizes the cell to share a table row, builds both text views in setUp and then loads the stored
 * value. Each click toggles the value. setChecked acts only on a real change: it recolors both
 * texts, refreshes the drawable state and writes the new value back, so the stored option follows
 * the view.
 */
package com.selvimex.core.android.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.app.resources.ColorResources;
import com.app.resources.LayoutIds;
import com.app.resources.DrawableIds;
import com.selvimex.core.android.prefs.RoutePreferences;

public class AdvancedOptionsCutomToggleButton extends LinearLayout implements Checkable {

    private String settingKey;
    private TextView titleView;
    private TextView captionView;
    private boolean checked;
    private int checkedColor;
    private int uncheckedColor;
    private RoutePreferences settingsStore;

    /**
     * Builds only the bare LinearLayout. The store, key, title and caption are not set up here.
     */
    public AdvancedOptionsCutomToggleButton(Context context) {
        super(context);
    }

    public AdvancedOptionsCutomToggleButton(Context context, String caption, String description, String settingKey) {
        super(context);

        this.settingsStore = new RoutePreferences(context);
        this.settingKey = settingKey;

        // A width of 0 with weight 1 lets the cell take an equal share of its TableRow's width
        // alongside other weight-1 cells.
        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
        setUp(context, layoutParams, caption, description);
    }

    private void setUp(Context context, LinearLayout.LayoutParams parentLayoutParams, String caption, String description) {

        // Both colors are fetched once here. applyColors uses them as a pair and swaps which one
        // is text and which is background between the two states.
        checkedColor = context.getResources().getColor(ColorResources.dark_grey);
        uncheckedColor = context.getResources().getColor(ColorResources.light_grey);


        //Init stuff we will need
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        //Set up parent component
        setBackgroundResource(DrawableIds.advanced_options_menu_item_border_background);
        setLayoutParams(parentLayoutParams);
        setOrientation(LinearLayout.VERTICAL);

        titleView = new CustomSeaNavigationFontTextView(context);
        titleView.setGravity(Gravity.CENTER_HORIZONTAL);
        titleView.setText(caption);
        titleView.setTextSize(36);
        titleView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The text views copy the cell's drawable state, so any state selectors on them react when
        // the cell itself is pressed.
        titleView.setDuplicateParentStateEnabled(true);
        addView(titleView);

        // Inflated with a null parent, so layout params from the XML root are dropped; the
        // explicit params set a few lines below take their place.
        captionView = (TextView) inflater.inflate(LayoutIds.advanced_option_cell_caption_textview_layout, null);
        captionView.setGravity(Gravity.CENTER_HORIZONTAL);
        // The description is kept to one line with marquee truncation, so a long text is cut off
        // instead of wrapping onto more lines.
        captionView.setSingleLine();
        captionView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        captionView.setTextSize(16f);
        captionView.setText(description);
        captionView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        captionView.setDuplicateParentStateEnabled(true);
        addView(captionView);

        // Each click goes through toggle and setChecked, so each tap changes both the colors and
        // the stored preference.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });

        // The stored value is read last, once both text views exist. Because checked starts false,
        // a stored false changes nothing and nothing is written back; loadChecked applies the
        // colors in either case.
        loadChecked();
    }

    @Override
    public void setChecked(boolean checked) {
        // A call with the current value returns at once without touching colors or preferences.
        // toggle always passes the opposite value, so its calls always go through.
        if (this.checked != checked) {
            this.checked = checked;

            //Set colors of components
            applyColors(titleView);
            applyColors(captionView);

            refreshDrawableState();
            saveChecked();
        }
    }

    private void loadChecked() {
        // When the stored value is true, this flips the field and saveChecked writes true straight
        // back under the same key.
        setChecked(settingsStore.isOptionEnabled(settingKey));
        applyColors(titleView);
        applyColors(captionView);
    }

    private void saveChecked() {
        // Stores the current state under settingKey. It is reached only from setChecked after an
        // actual change.
        settingsStore.setOption(settingKey, isChecked());
    }

    /**
     * When checked, the text gets the dark_grey color on a light_grey background; when unchecked,
     * the two are swapped. A null view is skipped.
     */
    private void applyColors(TextView textView) {
        boolean c = isChecked();
        if (c && textView != null) {
            textView.setTextColor(checkedColor);
            textView.setBackgroundColor(uncheckedColor);
        } else if (!c && textView != null) {
            textView.setTextColor(uncheckedColor);
            textView.setBackgroundColor(checkedColor);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
