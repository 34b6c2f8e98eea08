/*
 * Holds a view that subclasses either set directly or inflate with mContext, and can remove it
 * from its parent.
 */
package com.selvimex.core.android.controller;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A controller that owns a view, either set directly or inflated from a
 * layout.
 */
public abstract class ViewController2 extends BaseController {

	protected View view;

	protected ViewController2(Context context) {
		super(context);
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}

	public void inflate(int layoutId) {
		// The view is inflated with no parent and is not attached, so the caller must add it to a
		// container.
		this.view = ((LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				layoutId, null, false);
	}

	public void detachView() {
		// Throws NullPointerException if no view has been set or inflated yet.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
	}

}
