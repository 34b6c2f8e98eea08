package com.selvimex.core.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;

import com.app.resources.IdResources;
import com.app.resources.ResourceAttrs;

import java.util.ArrayList;
import java.util.List;

/**
 * A TableLayout capable of holding CustomToggleButtons inside the first and only TableRow.
 * Manages the checked state of the buttons depending on whether this is in 'Radio button' or 'Checkbox' mode
 * and modifies the background drawables so that they fit together regardless of the number and de/selection
 * of the CustomToggleButtons. This class should be used in conjunction with (contain) CustomToggleButton.
 */
public class ToggleGroupTableLayout extends TableLayout implements View.OnClickListener {

    /**
     * Sentinel shared by two meanings: "no button checked" for ids, and "attribute not set" for
     * background resource ids read in loadAttributes.
     */
    private static final int NONE_CHECKED = -666;
    // Listeneres
    TableToggleGroupListener checkedChangeListener;
    // Customizable attributes, mostly drawable
    private int leftMostBackground;
    private int centerBackground;
    private int rightMostBackground;
    private int singleBackground;
    // Existential attributes
    private boolean radioMode = false;
    private CustomToggleButton checkedButton;
    private CustomToggleButton previousCheckedButton;

    /**
     * Without attributes, every background stays 0 rather than NONE_CHECKED, and radio mode stays
     * off.
     */
    public ToggleGroupTableLayout(Context context) {
        super(context);
    }

    public ToggleGroupTableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    /**
     * Sets the listener which will be notified when the checked button state of this group changes.
     */
    public void setOnCheckedChangeListener(TableToggleGroupListener checkedChangeListener) {
        this.checkedChangeListener = checkedChangeListener;
    }

    /**
     * Only CustomToggleButtons in the row get this listener, so the cast holds. In checkbox mode,
     * clicking a button reported as checked clears the selection. In radio mode the clicked id is
     * always selected, and clicking the current one changes nothing.
     */
    @Override
    public void onClick(View v) {
        CustomToggleButton button = ((CustomToggleButton) v);
        int idToCheck = (!isRadioMode() && button.isChecked()) ? NONE_CHECKED : button.getId();
        setCheckedToggleButton(idToCheck);
    }

    /**
     * Initializes settings.
     */
    private void loadAttributes(Context context, AttributeSet attrs) {
        TypedArray toggleGroupAttrs = context.obtainStyledAttributes(attrs,
                new int[]{
                        ResourceAttrs.radioButtonMode,
                        ResourceAttrs.buttonBackground,
                        ResourceAttrs.leftMostBackground,
                        ResourceAttrs.centerBackground,
                        ResourceAttrs.rightMostBackground,
                        ResourceAttrs.singleBackground
                });

        // Indexes into the TypedArray follow the order of the attribute array above, so keep both
        // in step.
        setRadioMode(toggleGroupAttrs.getBoolean(0, false));

        // A shared buttonBackground, when set, overrides all four positional backgrounds.
        int resId = toggleGroupAttrs.getResourceId(1, NONE_CHECKED);
        leftMostBackground = (resId != NONE_CHECKED) ? resId : toggleGroupAttrs.getResourceId(2, NONE_CHECKED);
        rightMostBackground = (resId != NONE_CHECKED) ? resId : toggleGroupAttrs.getResourceId(3, NONE_CHECKED);
        centerBackground = (resId != NONE_CHECKED) ? resId : toggleGroupAttrs.getResourceId(4, NONE_CHECKED);
        singleBackground = (resId != NONE_CHECKED) ? resId : toggleGroupAttrs.getResourceId(5, NONE_CHECKED);

        // The TypedArray must be recycled once all values have been read.
        toggleGroupAttrs.recycle();
    }

    /**
     * Updates the drawables of the columns. The first column is a different background,
     * the last position a different, the center columns yet another one.
     */
    private void updateBackgrounds() {
        // Only GONE children are left out; INVISIBLE ones still count as columns. With no visible
        // column, no background is touched.
        int visibleColumnsCount = getVisibleChildrenIndexes().size();
        TableRow row = ((TableRow) findViewById(IdResources.toggle_group_row));

        if (visibleColumnsCount == 1) {
            applySingleBackground(row);
        } else if (visibleColumnsCount > 1) {
            applyRowBackgrounds(row);
        }
    }

    /**
     * Returns an empty list if the row with id toggle_group_row is not present.
     */
    private List<Integer> getVisibleChildrenIndexes() {
        List<Integer> visibleIndexes = new ArrayList<Integer>();
        TableRow row = (TableRow) findViewById(IdResources.toggle_group_row);

        if (row != null) {
            for (int i = 0; i < row.getChildCount(); i++) {
                if (row.getChildAt(i).getVisibility() != GONE) {
                    visibleIndexes.add(i);
                }
            }
        }
        return visibleIndexes;
    }

    /**
     * Applies the first, middle and last backgrounds to the visible CustomToggleButtons of the given row.
     */
    private void applyRowBackgrounds(TableRow row) {

        boolean isFirst = true;
        CustomToggleButton child = null;

        for (Integer index : getVisibleChildrenIndexes()) {
            if (row.getChildAt(index) instanceof CustomToggleButton) {

                child = (CustomToggleButton) row.getChildAt(index);

                if (isFirst) {
                    applyBackground(leftMostBackground, child);
                    isFirst = false;
                } else {
                    applyBackground(rightMostBackground, child);
                }
            }
        }

        if (child != null) {
            applyBackground(centerBackground, child);
        }
    }

    /**
     * Applies the given background to the given view
     */
    private void applyBackground(int resId, View view) {
        if (resId == NONE_CHECKED) {
            view.setBackgroundColor(Color.TRANSPARENT);
        } else {
            view.setBackgroundResource(resId);
        }
    }

    /**
     * Applies a single marginless background to the first and only visible column.
     */
    private void applySingleBackground(TableRow row) {
        // Assumes the single visible child is a CustomToggleButton. Left and right margins are
        // zeroed so it fills the row on its own.
        CustomToggleButton child = (CustomToggleButton) row.getChildAt(getVisibleChildrenIndexes().get(0));

        TableRow.LayoutParams params = (TableRow.LayoutParams) child.getLayoutParams();
        applyBackground(singleBackground, child);

        params.setMargins(0, params.topMargin, 0, params.bottomMargin);
        child.setLayoutParams(params);
    }

    /*
     * Overridden TableLayout methods
     */

    /**
     * Overwritten to take care of setting proper backgrounds and listeners to customly added Children.
     *
     * @see TableLayout#addView(View, int, ViewGroup.LayoutParams)
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Every child added here must be a TableRow, or the cast throws ClassCastException.
        super.addView(child, index, params);
        TableRow row = (TableRow) child;
        setChildrenOnClickListener(row);
        updateBackgrounds();
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        TableRow row = (TableRow) child;
        setChildrenOnClickListener(row);
    }

    /**
     * Does nothing if the id is not found. The view is removed from the row, not from this layout
     * directly.
     */
    public void removeToggleButton(int id) {
        TableRow row = ((TableRow) findViewById(IdResources.toggle_group_row));
        View toRemove = findViewById(id);
        if (toRemove != null) {
            row.removeView(toRemove);
            updateBackgrounds();
        }
    }

    /**
     * Hidden buttons are set to GONE, so they drop out of the background layout entirely.
     */
    public void setToggleButtonVisible(int id, boolean visible) {
        TableRow row = ((TableRow) findViewById(IdResources.toggle_group_row));
        View toSetVisible = findViewById(id);
        if (toSetVisible != null) {
            toSetVisible.setVisibility(visible ? VISIBLE : GONE);
            updateBackgrounds();
        }
    }

    /**
     * Overwritten to take care of resetting the backgrounds of first and last elements
     *
     * @see TableLayout#removeView(View)
     */
    @Override
    public void removeView(View view) {
        super.removeView(view);
        updateBackgrounds();
    }

    /**
     * Ticks and unticks the CustomToggleButton with given id.
     * If first unticks the currently ticked CustomToggleButton.
     * 
     * @param id the new button id to tick.
     */
    public void setCheckedToggleButton(int id) {

        // The listener is only told about real changes. Passing NONE_CHECKED, or an id that is not
        // found, leaves no button checked, and the listener then receives NONE_CHECKED.
        boolean didCheckChange = (id != getCheckedToggleButtonId());
        if (didCheckChange) {
            if (checkedButton != null) {
                checkedButton.setChecked(false);
                // previousCheckedButton is only updated when some button was checked before, so
                // clearing and checking again keeps the older value.
                previousCheckedButton = checkedButton;
            }
            checkedButton = checkButton(id, true);
            if (checkedChangeListener != null) {
                checkedChangeListener.onToggleChecked(this, getCheckedToggleButtonId());
            }
        }
    }

    /**
     * Returns null when no view has the id; callers store that as "nothing checked".
     */
    private CustomToggleButton checkButton(int id, boolean isChecked) {
        CustomToggleButton b = (CustomToggleButton) findViewById(id);
        if (b != null) {
            b.setChecked(isChecked);
        }
        return b;
    }

    /**
     * Sets this as the click listener of all CustomToggleButton children in the given row
     */
    private void setChildrenOnClickListener(TableRow row) {

        int count = row.getChildCount();

        for (int i = 0; i < count; i++) {
            View child = row.getChildAt(i);
            if (child instanceof CustomToggleButton) {
                child.setOnClickListener(this);
            }
        }
    }

    /**
     * @return the id of the currently selected CustomToggleButton
     */
    public int getCheckedToggleButtonId() {
        return ((checkedButton != null) ? checkedButton.getId() : NONE_CHECKED);
    }

    /**
     * @return the id of the previously selected CustomToggleButton
     */
    public int getPreviouslyCheckedToggleButtonId() {
        return ((previousCheckedButton != null) ? previousCheckedButton.getId() : NONE_CHECKED);
    }

    /**
     * @return true if ToggleGroupTableLayout is in radioButton mode, otherwise false
     */
    public boolean isRadioMode() {
        return radioMode;
    }

    public void setRadioMode(boolean radioMode) {
        this.radioMode = radioMode;
    }


}
