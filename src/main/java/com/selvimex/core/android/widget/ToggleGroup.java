/*
 * LinearLayout that records the id of its checked child ToggleButton in checkedId, where -1 means
 * none. When a checked ToggleButton is added, the previously recorded button is unchecked and the
 * new id is stored, and the group listener is notified. A ToggleCheckedListener holding this group
 * is created for button check changes, and suppressCheckCallback is raised around the group's own
 * setChecked calls. Hierarchy events pass through a wrapper that forwards to any listener the
 * caller sets. Children's layout params default to wrap_content on both axes.
 */
package com.selvimex.core.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.ToggleButton;

public class ToggleGroup extends LinearLayout {

	/**
	 * -1 means no toggle is recorded as checked; onFinishInflate and addView test for it.
	 */
	int checkedId = -1;

	/**
	 * True only while the group itself is changing a button's checked state.
	 */
	boolean suppressCheckCallback = false;

	private ToggleGroupCheckListener checkedListener;
	private HierarchyChangeWrapper hierarchyListener;
	CompoundButton.OnCheckedChangeListener checkChangeListener;

	public ToggleGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		setupListeners();
	}

	private void setupListeners() {
		checkChangeListener = new ToggleCheckedListener(this);
		hierarchyListener = new HierarchyChangeWrapper(this);
		// Calls super directly, because the override below only stores a delegate inside the
		// wrapper.
		super.setOnHierarchyChangeListener(hierarchyListener);

	}

	public ToggleGroup(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setupListeners();
	}

	@Override
	public void setOnHierarchyChangeListener(OnHierarchyChangeListener listener) {
		// The user listener is delegated to our pass-through listener.
		hierarchyListener.delegate = listener;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// checks the appropriate toggle button as requested in the XML file
		if (checkedId != -1) {
			// Checks the recorded button with the flag raised, then lowers the flag and re-records
			// the id so the group listener hears it once.
			suppressCheckCallback = true;
			setCheckedState(checkedId, true);
			suppressCheckCallback = false;
			setCheckedId(checkedId);
		}
	}

	@Override
	public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
		if (child instanceof ToggleButton) {
			final ToggleButton button = (ToggleButton) child;
			if (button.isChecked()) {
				suppressCheckCallback = true;
				if (checkedId != -1) {
					// The old button is unchecked before the new id is taken; adding checked
					// buttons 5 then 7 leaves only 7 checked, with checkedId 7.
					setCheckedState(checkedId, false);
				}
				suppressCheckCallback = false;
				setCheckedId(button.getId());
			}
		}

		super.addView(child, index, params);
	}

	final void setCheckedId(int id) {
		checkedId = id;
		if (checkedListener != null) {
			checkedListener.onToggleChecked(this, checkedId);
		}
	}

	final void setCheckedState(int id, boolean checked) {
		View tb = findViewById(id);
		if (tb != null && tb instanceof ToggleButton) {
			((ToggleButton) tb).setChecked(checked);
		}
	}

	public int getCheckedRadioButtonId() {
		return checkedId;
	}

	public void setOnCheckedChangeListener(ToggleGroupCheckListener listener) {
		checkedListener = listener;
	}

	@Override
	public LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new ToggleGroup.LayoutParams(getContext(), attrs);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof ToggleGroup.LayoutParams;
	}

	@Override
	protected LinearLayout.LayoutParams generateDefaultLayoutParams() {
		return new ToggleGroup.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
	}

	public static class LayoutParams extends LinearLayout.LayoutParams {

		public LayoutParams(Context c, AttributeSet attrs) {
			super(c, attrs);
		}

		public LayoutParams(int w, int h) {
			super(w, h);
		}

		/**
		 * A missing width or height becomes wrap_content instead of being required, as the base
		 * implementation requires it.
		 */
		@Override
		protected void setBaseAttributes(TypedArray a,
				int widthAttr, int heightAttr) {

			if (a.hasValue(widthAttr)) {
				width = a.getLayoutDimension(widthAttr, "layout_width");
			} else {
				width = WRAP_CONTENT;
			}

			if (a.hasValue(heightAttr)) {
				height = a.getLayoutDimension(heightAttr, "layout_height");
			} else {
				height = WRAP_CONTENT;
			}
		}
	}
}
