/*
 * DrawerLayout that ignores the back key and offers open, close and is-open helpers for a single
 * drawer. The drawer's side is not cached: it is read on every call from the layout_gravity of a
 * style resource, and it defaults to start when that attribute is absent.
 */
package com.selvimex.core.android.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.widget.DrawerLayout;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;

import com.app.resources.ViewIds;

/**
 * Custom DrawerLayout which ignores the back key
 */
public class SubcategoryDrawerLayout extends DrawerLayout {
   
	public SubcategoryDrawerLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
	}

	public SubcategoryDrawerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SubcategoryDrawerLayout(Context context) {
		super(context);
	}
	
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	// Returning false without calling super keeps DrawerLayout's own back handling from
    	// running, on both key down and key up.
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		// disable the back key
    		return false;
    	}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
    		return false;
    	}
		return super.onKeyUp(keyCode, event);
	}
	public boolean isMenuOpen() {
		return isDrawerOpen(getDrawerGravity());
	}
	public void openMenu() {
		openDrawer(getDrawerGravity());
	}
	
	public void closeMenu() {
		closeDrawer(getDrawerGravity());
	}
	private int getDrawerGravity() {
		int accessibleDrawerViewIdAttr[] = {android.R.attr.layout_gravity};
		// The TypedArray must be recycled, but only after the gravity has been read from it.
		TypedArray styled = getContext().obtainStyledAttributes(ViewIds.sliding_menu_drawer_view, accessibleDrawerViewIdAttr);
		// Falls back to Gravity.START when the style sets no layout_gravity.
		int gravity = styled.getInt(0, Gravity.START);
		styled.recycle();
		return gravity;
	}
}
