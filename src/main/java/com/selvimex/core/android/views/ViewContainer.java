/*
 * Shows one view at a time in a ViewGroup: showView clears its children, adds the view and makes
 * it visible. setContainer must run first, or showView throws NullPointerException.
 */
package com.selvimex.core.android.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class ViewContainer {

	private ViewGroup container;

	public ViewContainer(Context context) {

	}

	public void setContainer(ViewGroup container) {
		this.container = container;
	}

	public void showView(View view) {
		container.removeAllViews();
		container.addView(view);
		container.setVisibility(View.VISIBLE);
	}

}
